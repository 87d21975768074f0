/*
 * Describes the outcome of applying a promo code: a success flag, a status string, a message and
 * an optional discount percentage. Status has no getter but still counts in equals, hashCode and
 * toString.
 */
package com.talsano.vpn.liberty;

import kotlin.jvm.internal.Intrinsics;

public final class LibertyPromoApplyResult {
   private final boolean ok;
   private final String status;
   private final String message;
   private final Integer discountPercent;

   /**
    * Nothing ties the fields together: ok may be false while a discount is set, and any string may
    * be null.
    */
   public LibertyPromoApplyResult(boolean ok, String status, String message, Integer discountPercent) {
      this.ok = ok;
      this.status = status;
      this.message = message;
      this.discountPercent = discountPercent;
   }

   public final boolean getOk() {
      return this.ok;
   }

   public final String getMessage() {
      return this.message;
   }

   /**
    * Returns the boxed value, so callers must handle null before unboxing or they get a
    * NullPointerException.
    */
   public final Integer getDiscountPercent() {
      return this.discountPercent;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LibertyPromoApplyResult)) {
         return false;
      } else {
         LibertyPromoApplyResult result = (LibertyPromoApplyResult)other;
         if (this.ok != result.ok) {
            return false;
         } else if (!Intrinsics.areEqual(this.status, result.status)) {
            return false;
         } else if (!Intrinsics.areEqual(this.message, result.message)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.discountPercent, result.discountPercent);
         }
      }
   }

   public int hashCode() {
      // Boolean.hashCode gives 1231 for true and 1237 for false. For ok set to true with every
      // other field null, the result is 1231 × 29791 = 36672721.
      int result = Boolean.hashCode(this.ok);
      result = result * 31 + (this.status == null ? 0 : this.status.hashCode());
      result = result * 31 + (this.message == null ? 0 : this.message.hashCode());
      Integer discount = this.discountPercent;
      return result * 31 + (discount == null ? 0 : discount.hashCode());
   }

   public String toString() {
      return "LibertyPromoApplyResult(ok=" + this.ok + ", status=" + this.status + ", message=" + this.message + ", discountPercent=" + this.discountPercent + ")";
   }
}
