/*
 * Carries what an authentication call returns: a required token plus an optional refresh token,
 * purchase URL and subscription. Each of the four fields has a getter, and each feeds equals,
 * hashCode and toString.
 */
package com.talsano.vpn.liberty;

import kotlin.jvm.internal.Intrinsics;

public final class LibertyAuthResult {
   private final String token;
   private final String refreshToken;
   private final String purchaseUrl;
   private final LibertySubscription subscription;

   public LibertyAuthResult(String token, String refreshToken, String purchaseUrl, LibertySubscription subscription) {
      // A null token is rejected here with an exception. That check is what lets hashCode call
      // token.hashCode() without a null test.
      Intrinsics.checkNotNullParameter(token, "token");
      this.token = token;
      this.refreshToken = refreshToken;
      this.purchaseUrl = purchaseUrl;
      this.subscription = subscription;
   }

   public final String getToken() {
      return this.token;
   }

   public final String getPurchaseUrl() {
      return this.purchaseUrl;
   }

   public final String getRefreshToken() {
      return this.refreshToken;
   }

   /**
    * The output includes both token strings exactly as held, so anything that prints or logs this
    * text carries them too.
    */
   public String toString() {
      return "LibertyAuthResult(token=" + this.token + ", refreshToken=" + this.refreshToken + ", purchaseUrl=" + this.purchaseUrl + ", subscription=" + this.subscription + ")";
   }

   public final LibertySubscription getSubscription() {
      return this.subscription;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LibertyAuthResult)) {
         return false;
      } else {
         LibertyAuthResult result = (LibertyAuthResult)other;
         // Fields are compared in declaration order, stopping at the first mismatch. areEqual
         // treats two nulls as equal, so optional fields that are missing on both sides still
         // match.
         if (!Intrinsics.areEqual(this.token, result.token)) {
            return false;
         } else if (!Intrinsics.areEqual(this.refreshToken, result.refreshToken)) {
            return false;
         } else if (!Intrinsics.areEqual(this.purchaseUrl, result.purchaseUrl)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.subscription, result.subscription);
         }
      }
   }

   public int hashCode() {
      int result = this.token.hashCode();
      // Each nullable field adds 0 when absent, so a result holding only a token hashes to
      // token.hashCode() multiplied by 31 three times.
      result = result * 31 + (this.refreshToken == null ? 0 : this.refreshToken.hashCode());
      result = result * 31 + (this.purchaseUrl == null ? 0 : this.purchaseUrl.hashCode());
      LibertySubscription subscription = this.subscription;
      result = result * 31 + (subscription == null ? 0 : subscription.hashCode());
      return result;
   }
}
