/*
 * Immutable value holder for a referral share: a promo code, a discount percent, reward days, an
 * optional download link and share text, and the referral counters in a LibertyReferralStats.
 * Equality and hashing cover all six fields. The nested stats are compared and hashed through
 * their own equals and hashCode.
 */
package com.talsano.vpn.liberty;

import kotlin.jvm.internal.Intrinsics;

public final class LibertyReferralShareResult {
   private final String promoCode;
   private final int discountPercent;
   private final int rewardDays;
   private final String downloadUrl;
   private final String shareText;
   private final LibertyReferralStats stats;

   /**
    * Intrinsics checks promoCode and stats, and the constructor throws if either is null.
    * downloadUrl and shareText may be null and are stored as given.
    */
   public LibertyReferralShareResult(String promoCode, int discountPercent, int rewardDays, String downloadUrl, String shareText, LibertyReferralStats stats) {
      Intrinsics.checkNotNullParameter(promoCode, "promoCode");
      Intrinsics.checkNotNullParameter(stats, "stats");
      this.promoCode = promoCode;
      this.discountPercent = discountPercent;
      this.rewardDays = rewardDays;
      this.downloadUrl = downloadUrl;
      this.shareText = shareText;
      this.stats = stats;
   }

   public final String getPromoCode() {
      return this.promoCode;
   }

   public final String getShareText() {
      return this.shareText;
   }

   @Override
   public int hashCode() {
      // Builds the usual 31-multiplier hash in declaration order, so the result is
      // ((((p*31+d)*31+r)*31+u)*31+s)*31+stats, where a null downloadUrl or shareText adds 0.
      // promoCode and stats are dereferenced with no null check, which the constructor's checks
      // allow.
      int result = this.promoCode.hashCode();
      result = (result * 31 + Integer.hashCode(this.discountPercent)) * 31;
      result = (result + Integer.hashCode(this.rewardDays)) * 31;
      String text = this.downloadUrl;
      int fieldHash;
      if (text == null) {
         fieldHash = 0;
      } else {
         fieldHash = text.hashCode();
      }

      fieldHash = (result + fieldHash) * 31;
      text = this.shareText;
      result = 0;
      if (text != null) {
         result = text.hashCode();
      }

      // At this point fieldHash holds the running sum through downloadUrl, already times 31, and
      // result has been reused to hold the shareText hash.
      return this.stats.hashCode() + (fieldHash + result) * 31;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LibertyReferralShareResult)) {
         return false;
      } else {
         LibertyReferralShareResult result = (LibertyReferralShareResult)other;
         // Fields are compared in declaration order and the first mismatch ends the check.
         // Intrinsics.areEqual treats two nulls as equal, so two results that both lack a link
         // still match.
         if (!Intrinsics.areEqual(this.promoCode, result.promoCode)) {
            return false;
         } else if (this.discountPercent != result.discountPercent) {
            return false;
         } else if (this.rewardDays != result.rewardDays) {
            return false;
         } else if (!Intrinsics.areEqual(this.downloadUrl, result.downloadUrl)) {
            return false;
         } else if (!Intrinsics.areEqual(this.shareText, result.shareText)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.stats, result.stats);
         }
      }
   }

   @Override
   public String toString() {
      String promoCode = this.promoCode;
      int discountPercent = this.discountPercent;
      int rewardDays = this.rewardDays;
      String downloadUrl = this.downloadUrl;
      String shareText = this.shareText;
      LibertyReferralStats stats = this.stats;
      StringBuilder builder = new StringBuilder("LibertyReferralShareResult(promoCode=");
      builder.append(promoCode);
      builder.append(", discountPercent=");
      builder.append(discountPercent);
      builder.append(", rewardDays=");
      builder.append(rewardDays);
      builder.append(", downloadUrl=");
      builder.append(downloadUrl);
      builder.append(", shareText=");
      builder.append(shareText);
      builder.append(", stats=");
      builder.append(stats);
      builder.append(")");
      return builder.toString();
   }
}
