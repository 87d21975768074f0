/*
 * Bundles the connection data returned for a session: the vlessUrl string, a subscription URL and
 * the subscription object, any of which may be null. Equality and hashing cover all three fields.
 */
package com.talsano.vpn.liberty;

import kotlin.jvm.internal.Intrinsics;

public final class LibertyConnectResult {
   private final String vlessUrl;
   private final String subscriptionUrl;
   private final LibertySubscription subscription;

   /**
    * No argument is checked, so any mix of present and missing values can be built, including all
    * null.
    */
   public LibertyConnectResult(String vlessUrl, String subscriptionUrl, LibertySubscription subscription) {
      this.vlessUrl = vlessUrl;
      this.subscriptionUrl = subscriptionUrl;
      this.subscription = subscription;
   }

   public final String getVlessUrl() {
      return this.vlessUrl;
   }

   public final String getSubscriptionUrl() {
      return this.subscriptionUrl;
   }

   public String toString() {
      return "LibertyConnectResult(vlessUrl=" + this.vlessUrl + ", subscriptionUrl=" + this.subscriptionUrl + ", subscription=" + this.subscription + ")";
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LibertyConnectResult)) {
         return false;
      } else {
         LibertyConnectResult result = (LibertyConnectResult)other;
         // All three comparisons are null-safe, so two results missing the same fields are still
         // equal.
         if (!Intrinsics.areEqual(this.vlessUrl, result.vlessUrl)) {
            return false;
         } else if (!Intrinsics.areEqual(this.subscriptionUrl, result.subscriptionUrl)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.subscription, result.subscription);
         }
      }
   }

   /**
    * Starts from the first field's hash instead of a fixed seed. With all three fields null, each
    * step adds 0 and the result is 0.
    */
   public int hashCode() {
      int result = this.vlessUrl == null ? 0 : this.vlessUrl.hashCode();
      result = result * 31 + (this.subscriptionUrl == null ? 0 : this.subscriptionUrl.hashCode());
      LibertySubscription subscription = this.subscription;
      return result * 31 + (subscription == null ? 0 : subscription.hashCode());
   }
}
