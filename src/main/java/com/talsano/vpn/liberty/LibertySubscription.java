/*
 * Immutable snapshot of a subscription: status text, expiry as text, connected and allowed device
 * counts, a trial flag, a trial length in minutes and the remaining seconds. Every field except
 * the trial flag is nullable. Equality and hashing cover all seven fields in declaration order.
 */
package com.talsano.vpn.liberty;

import kotlin.jvm.internal.Intrinsics;

public final class LibertySubscription {
   private final String status;
   /**
    * The expiry is kept as text rather than as a parsed date, so two snapshots match only when the
    * strings are identical.
    */
   private final String expiresAtText;
   private final Integer devicesConnected;
   private final Integer devicesLimit;
   private final boolean isTrial;
   private final Integer trialDurationMinutes;
   /**
    * Null and zero are different values here. equals tells them apart, even though both add 0 to
    * hashCode.
    */
   private final Integer remainingSeconds;

   /**
    * No argument is checked. Negative or zero counts are stored unchanged.
    */
   public LibertySubscription(String status, String expiresAtText, Integer devicesConnected, Integer devicesLimit, boolean isTrial, Integer trialDurationMinutes, Integer remainingSeconds) {
      this.status = status;
      this.expiresAtText = expiresAtText;
      this.devicesConnected = devicesConnected;
      this.devicesLimit = devicesLimit;
      this.isTrial = isTrial;
      this.trialDurationMinutes = trialDurationMinutes;
      this.remainingSeconds = remainingSeconds;
   }

   public final Integer getDevicesConnected() {
      return this.devicesConnected;
   }

   public final Integer getDevicesLimit() {
      return this.devicesLimit;
   }

   public final String getExpiresAtText() {
      return this.expiresAtText;
   }

   public final Integer getRemainingSeconds() {
      return this.remainingSeconds;
   }

   public final String getStatus() {
      return this.status;
   }

   @Override
   public int hashCode() {
      // Each nullable field adds 0 when null, and the running total is multiplied by 31 before the
      // next field is added.
      String text = this.status;
      int result;
      if (text == null) {
         result = 0;
      } else {
         result = text.hashCode();
      }

      result *= 31;
      text = this.expiresAtText;
      int fieldHash;
      if (text == null) {
         fieldHash = 0;
      } else {
         fieldHash = text.hashCode();
      }

      result = (result + fieldHash) * 31;
      Integer number = this.devicesConnected;
      if (number == null) {
         fieldHash = 0;
      } else {
         fieldHash = number.hashCode();
      }

      result = (result + fieldHash) * 31;
      number = this.devicesLimit;
      if (number == null) {
         fieldHash = 0;
      } else {
         fieldHash = number.hashCode();
      }

      // The devicesLimit term and the trial flag are folded in one step. Boolean.hashCode gives
      // 1231 for true and 1237 for false, so flipping isTrial alone moves the final hash by
      // 6*31*31 = 5766.
      result = ((result + fieldHash) * 31 + Boolean.hashCode(this.isTrial)) * 31;
      number = this.trialDurationMinutes;
      if (number == null) {
         fieldHash = 0;
      } else {
         fieldHash = number.hashCode();
      }

      result = (result + fieldHash) * 31;
      number = this.remainingSeconds;
      fieldHash = 0;
      if (number != null) {
         fieldHash = number.hashCode();
      }

      return result + fieldHash;
   }

   public final boolean isTrial() {
      return this.isTrial;
   }

   @Override
   public String toString() {
      // Null counts and text are rendered as null, and isTrial prints as true or false.
      String status = this.status;
      String expiresAtText = this.expiresAtText;
      Integer devicesConnected = this.devicesConnected;
      Integer devicesLimit = this.devicesLimit;
      boolean isTrial = this.isTrial;
      Integer trialDurationMinutes = this.trialDurationMinutes;
      Integer remainingSeconds = this.remainingSeconds;
      StringBuilder builder = new StringBuilder("LibertySubscription(status=");
      builder.append(status);
      builder.append(", expiresAtText=");
      builder.append(expiresAtText);
      builder.append(", devicesConnected=");
      builder.append(devicesConnected);
      builder.append(", devicesLimit=");
      builder.append(devicesLimit);
      builder.append(", isTrial=");
      builder.append(isTrial);
      builder.append(", trialDurationMinutes=");
      builder.append(trialDurationMinutes);
      builder.append(", remainingSeconds=");
      builder.append(remainingSeconds);
      builder.append(")");
      return builder.toString();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LibertySubscription)) {
         return false;
      } else {
         LibertySubscription subscription = (LibertySubscription)other;
         // Checks run in declaration order. The nullable fields use Intrinsics.areEqual, so two
         // nulls match, and only isTrial is compared as a primitive.
         if (!Intrinsics.areEqual(this.status, subscription.status)) {
            return false;
         } else if (!Intrinsics.areEqual(this.expiresAtText, subscription.expiresAtText)) {
            return false;
         } else if (!Intrinsics.areEqual(this.devicesConnected, subscription.devicesConnected)) {
            return false;
         } else if (!Intrinsics.areEqual(this.devicesLimit, subscription.devicesLimit)) {
            return false;
         } else if (this.isTrial != subscription.isTrial) {
            return false;
         } else if (!Intrinsics.areEqual(this.trialDurationMinutes, subscription.trialDurationMinutes)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.remainingSeconds, subscription.remainingSeconds);
         }
      }
   }
}
