/*
 * Holds a user profile result: a numeric tgUserId, an optional purchase URL and an optional
 * subscription. tgUserId has no getter but still takes part in equals, hashCode and toString.
 */
package com.talsano.vpn.liberty;

import kotlin.jvm.internal.Intrinsics;

public final class LibertyMeResult {
   private final long tgUserId;
   private final String purchaseUrl;
   private final LibertySubscription subscription;

   /**
    * No arguments are checked, so both reference fields may be null.
    */
   public LibertyMeResult(long tgUserId, String purchaseUrl, LibertySubscription subscription) {
      this.tgUserId = tgUserId;
      this.purchaseUrl = purchaseUrl;
      this.subscription = subscription;
   }

   public final String getPurchaseUrl() {
      return this.purchaseUrl;
   }

   public final LibertySubscription getSubscription() {
      return this.subscription;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LibertyMeResult)) {
         return false;
      } else {
         LibertyMeResult result = (LibertyMeResult)other;
         // The id is compared by value first, then the string and the subscription through
         // null-safe checks.
         if (this.tgUserId != result.tgUserId) {
            return false;
         } else if (!Intrinsics.areEqual(this.purchaseUrl, result.purchaseUrl)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.subscription, result.subscription);
         }
      }
   }

   public int hashCode() {
      // Seeds the hash with the folded tgUserId, then adds 0 for each missing reference field. For
      // tgUserId 5 with both fields null, the result is 5 × 31 × 31 = 4805.
      int result = Long.hashCode(this.tgUserId);
      result = result * 31 + (this.purchaseUrl == null ? 0 : this.purchaseUrl.hashCode());
      LibertySubscription subscription = this.subscription;
      return result * 31 + (subscription == null ? 0 : subscription.hashCode());
   }

   public String toString() {
      return "LibertyMeResult(tgUserId=" + this.tgUserId + ", purchaseUrl=" + this.purchaseUrl + ", subscription=" + this.subscription + ")";
   }
}
