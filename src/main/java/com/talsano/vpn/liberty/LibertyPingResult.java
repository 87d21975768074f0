/*
 * Immutable record of one measurement: a ping time in milliseconds plus optional IP and country
 * code strings. It has no getters, so its fields are reachable only through equals, hashCode and
 * toString.
 */
package com.talsano.vpn.liberty;

import kotlin.jvm.internal.Intrinsics;

public final class LibertyPingResult {
   private final long pingMs;
   private final String ip;
   private final String countryCode;

   /**
    * No values are validated, so negative ping values and null strings are stored as given.
    */
   public LibertyPingResult(long pingMs, String ip, String countryCode) {
      this.pingMs = pingMs;
      this.ip = ip;
      this.countryCode = countryCode;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LibertyPingResult)) {
         return false;
      } else {
         LibertyPingResult result = (LibertyPingResult)other;
         if (this.pingMs != result.pingMs) {
            return false;
         } else if (!Intrinsics.areEqual(this.ip, result.ip)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.countryCode, result.countryCode);
         }
      }
   }

   public int hashCode() {
      int result = Long.hashCode(this.pingMs);
      result = result * 31 + (this.ip == null ? 0 : this.ip.hashCode());
      // For ping 42 with both strings null, the hash is 42 × 31 × 31 = 40362.
      return result * 31 + (this.countryCode == null ? 0 : this.countryCode.hashCode());
   }

   public String toString() {
      return "LibertyPingResult(pingMs=" + this.pingMs + ", ip=" + this.ip + ", countryCode=" + this.countryCode + ")";
   }
}
