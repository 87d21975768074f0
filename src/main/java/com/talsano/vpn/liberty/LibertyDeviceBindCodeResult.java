/*
 * Holds a PIN code for binding a device, with two expiry values: an absolute timestamp and a count
 * of seconds. Only the PIN and the seconds count have getters, but all three fields define
 * equality.
 */
package com.talsano.vpn.liberty;

import kotlin.jvm.internal.Intrinsics;

public final class LibertyDeviceBindCodeResult {
   private final String pinCode;
   private final long expiresAtTs;
   private final int expiresInSeconds;

   public LibertyDeviceBindCodeResult(String pinCode, long expiresAtTs, int expiresInSeconds) {
      // The PIN must be non-null. The two numbers are stored unchecked, so nothing here ties
      // expiresAtTs to expiresInSeconds.
      Intrinsics.checkNotNullParameter(pinCode, "pinCode");
      this.pinCode = pinCode;
      this.expiresAtTs = expiresAtTs;
      this.expiresInSeconds = expiresInSeconds;
   }

   public final String getPinCode() {
      return this.pinCode;
   }

   public final int getExpiresInSeconds() {
      return this.expiresInSeconds;
   }

   public int hashCode() {
      int result = this.pinCode.hashCode();
      // Long.hashCode folds the 64-bit value into 32 bits by XOR of its upper and lower halves, so
      // large timestamps still spread across the hash.
      result = result * 31 + Long.hashCode(this.expiresAtTs);
      result = result * 31 + Integer.hashCode(this.expiresInSeconds);
      return result;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LibertyDeviceBindCodeResult)) {
         return false;
      } else {
         LibertyDeviceBindCodeResult result = (LibertyDeviceBindCodeResult)other;
         if (!Intrinsics.areEqual(this.pinCode, result.pinCode)) {
            return false;
         } else if (this.expiresAtTs != result.expiresAtTs) {
            return false;
         } else {
            return this.expiresInSeconds == result.expiresInSeconds;
         }
      }
   }

   public String toString() {
      return "LibertyDeviceBindCodeResult(pinCode=" + this.pinCode + ", expiresAtTs=" + this.expiresAtTs + ", expiresInSeconds=" + this.expiresInSeconds + ")";
   }
}
