/*
 * Immutable result of starting a trial: an access token that must be present, plus an optional
 * refresh token, purchase link and LibertySubscription. Equality and hashing cover all four
 * fields. The subscription is compared through its own equals.
 */
package com.talsano.vpn.liberty;

import kotlin.jvm.internal.Intrinsics;

public final class LibertyTrialStartResult {
   private final String token;
   private final String refreshToken;
   private final String purchaseUrl;
   private final LibertySubscription subscription;

   public LibertyTrialStartResult(String token, String refreshToken, String purchaseUrl, LibertySubscription subscription) {
      // Throws if token is null. The other three arguments are kept as given, including null.
      Intrinsics.checkNotNullParameter(token, "token");
      this.token = token;
      this.refreshToken = refreshToken;
      this.purchaseUrl = purchaseUrl;
      this.subscription = subscription;
   }

   public final String getPurchaseUrl() {
      return this.purchaseUrl;
   }

   public final String getRefreshToken() {
      return this.refreshToken;
   }

   public final LibertySubscription getSubscription() {
      return this.subscription;
   }

   public final String getToken() {
      return this.token;
   }

   @Override
   public String toString() {
      // The returned text contains both tokens in full and the subscription's own toString output.
      String token = this.token;
      String refreshToken = this.refreshToken;
      String purchaseUrl = this.purchaseUrl;
      LibertySubscription subscription = this.subscription;
      StringBuilder builder = new StringBuilder("LibertyTrialStartResult(token=");
      builder.append(token);
      builder.append(", refreshToken=");
      builder.append(refreshToken);
      builder.append(", purchaseUrl=");
      builder.append(purchaseUrl);
      builder.append(", subscription=");
      builder.append(subscription);
      builder.append(")");
      return builder.toString();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LibertyTrialStartResult)) {
         return false;
      } else {
         LibertyTrialStartResult result = (LibertyTrialStartResult)other;
         // The first differing field, in declaration order, ends the comparison. A null
         // subscription equals only another null one.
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

   @Override
   public int hashCode() {
      // Folds the fields with multiplier 31 in declaration order, token first, and null fields add
      // 0. With every optional field null, the result is token.hashCode()*31*31*31.
      int tokenHash = this.token.hashCode() * 31;
      String text = this.refreshToken;
      int refreshHash;
      if (text == null) {
         refreshHash = 0;
      } else {
         refreshHash = text.hashCode();
      }

      text = this.purchaseUrl;
      int urlHash;
      if (text == null) {
         urlHash = 0;
      } else {
         urlHash = text.hashCode();
      }

      LibertySubscription subscription = this.subscription;
      int subscriptionHash = 0;
      if (subscription != null) {
         subscriptionHash = subscription.hashCode();
      }

      // Written out, this is ((token*31 + refresh)*31 + url)*31 + subscription, which is the same
      // order that equals checks.
      return (urlHash + (tokenHash + refreshHash) * 31) * 31 + subscriptionHash;
   }
}
