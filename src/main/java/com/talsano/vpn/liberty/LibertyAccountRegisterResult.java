/*
 * Holds the outcome of an account registration request as an immutable value: whether a
 * verification step follows, plus three counts in seconds. Only the first two fields have getters.
 * All four fields take part in equals, hashCode and toString, so two results are equal only when
 * every field matches.
 */
package com.talsano.vpn.liberty;

import kotlin.jvm.internal.Intrinsics;

public final class LibertyAccountRegisterResult {
   private final boolean verificationRequired;
   private final int resendInSeconds;
   private final int codeTtlSeconds;
   /**
    * Nullable, unlike the three primitive fields. In equals, null counts as a value of its own,
    * and in the hash it adds 0.
    */
   private final Integer retryAfterSeconds;

   public LibertyAccountRegisterResult(boolean verificationRequired, int resendInSeconds, int codeTtlSeconds, Integer retryAfterSeconds) {
      this.verificationRequired = verificationRequired;
      this.resendInSeconds = resendInSeconds;
      this.codeTtlSeconds = codeTtlSeconds;
      this.retryAfterSeconds = retryAfterSeconds;
   }

   public final boolean getVerificationRequired() {
      return this.verificationRequired;
   }

   public final int getResendInSeconds() {
      return this.resendInSeconds;
   }

   /**
    * Folds the fields in declaration order with multiplier 31. For true, 60, 300 and null the
    * running value goes 1231, 38221, 1185151 and ends at 36739681.
    */
   public int hashCode() {
      int result = Boolean.hashCode(this.verificationRequired);
      result = result * 31 + Integer.hashCode(this.resendInSeconds);
      result = result * 31 + Integer.hashCode(this.codeTtlSeconds);
      Integer retryAfter = this.retryAfterSeconds;
      result = result * 31 + (retryAfter == null ? 0 : retryAfter.hashCode());
      return result;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LibertyAccountRegisterResult)) {
         return false;
      } else {
         LibertyAccountRegisterResult result = (LibertyAccountRegisterResult)other;
         if (this.verificationRequired != result.verificationRequired) {
            return false;
         } else if (this.resendInSeconds != result.resendInSeconds) {
            return false;
         } else if (this.codeTtlSeconds != result.codeTtlSeconds) {
            return false;
         } else {
            // areEqual is null-safe, so two null retry values count as equal.
            return Intrinsics.areEqual(this.retryAfterSeconds, result.retryAfterSeconds);
         }
      }
   }

   public String toString() {
      return "LibertyAccountRegisterResult(verificationRequired=" + this.verificationRequired + ", resendInSeconds=" + this.resendInSeconds + ", codeTtlSeconds=" + this.codeTtlSeconds + ", retryAfterSeconds=" + this.retryAfterSeconds + ")";
   }
}
