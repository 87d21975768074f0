/*
 * Pairs an optional payment URL with an optional error text from a purchase-link request. Both may
 * be null, and nothing here requires exactly one of them to be set.
 */
package com.talsano.vpn.liberty;

import kotlin.jvm.internal.Intrinsics;

public final class LibertyPurchaseLinkResult {
   private final String paymentUrl;
   private final String error;

   public LibertyPurchaseLinkResult(String paymentUrl, String error) {
      this.paymentUrl = paymentUrl;
      this.error = error;
   }

   public final String getPaymentUrl() {
      return this.paymentUrl;
   }

   public final String getError() {
      return this.error;
   }

   public String toString() {
      return "LibertyPurchaseLinkResult(paymentUrl=" + this.paymentUrl + ", error=" + this.error + ")";
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LibertyPurchaseLinkResult)) {
         return false;
      } else {
         LibertyPurchaseLinkResult result = (LibertyPurchaseLinkResult)other;
         // The payment URL is compared first; the error is compared only when the URLs match.
         if (!Intrinsics.areEqual(this.paymentUrl, result.paymentUrl)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.error, result.error);
         }
      }
   }

   public int hashCode() {
      // Null fields count as 0, so a result holding only an error hashes to that error string's
      // own hash.
      int result = this.paymentUrl == null ? 0 : this.paymentUrl.hashCode();
      result = result * 31 + (this.error == null ? 0 : this.error.hashCode());
      return result;
   }
}
