/*
 * Aggregates referral data for one user: a promo code, a discount percentage, a reward day count,
 * a stats object and a list of history items. Only stats and history have getters. Equality covers
 * all five fields, and the list is compared element by element through
 * LibertyReferralHistoryItem.equals.
 */
package com.talsano.vpn.liberty;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class LibertyReferralHistoryResult {
   private final String promoCode;
   private final int discountPercent;
   private final int rewardDays;
   private final LibertyReferralStats stats;
   private final List<LibertyReferralHistoryItem> history;

   public LibertyReferralHistoryResult(String promoCode, int discountPercent, int rewardDays, LibertyReferralStats stats, List<LibertyReferralHistoryItem> history) {
      // The three reference parameters must be non-null, but an empty list is allowed.
      Intrinsics.checkNotNullParameter(promoCode, "promoCode");
      Intrinsics.checkNotNullParameter(stats, "stats");
      Intrinsics.checkNotNullParameter(history, "history");
      this.promoCode = promoCode;
      this.discountPercent = discountPercent;
      this.rewardDays = rewardDays;
      this.stats = stats;
      // Stores the caller's list reference itself, not a copy, so later changes to that list show
      // through getHistory, equals and hashCode.
      this.history = history;
   }

   public final LibertyReferralStats getStats() {
      return this.stats;
   }

   public final List<LibertyReferralHistoryItem> getHistory() {
      return this.history;
   }

   public int hashCode() {
      int result = this.promoCode.hashCode();
      result = result * 31 + Integer.hashCode(this.discountPercent);
      result = result * 31 + Integer.hashCode(this.rewardDays);
      result = result * 31 + this.stats.hashCode();
      // List.hashCode depends on each element's hash and on their order, so the same items in
      // another order usually give a different hash.
      result = result * 31 + this.history.hashCode();
      return result;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LibertyReferralHistoryResult)) {
         return false;
      } else {
         LibertyReferralHistoryResult result = (LibertyReferralHistoryResult)other;
         if (!Intrinsics.areEqual(this.promoCode, result.promoCode)) {
            return false;
         } else if (this.discountPercent != result.discountPercent) {
            return false;
         } else if (this.rewardDays != result.rewardDays) {
            return false;
         } else if (!Intrinsics.areEqual(this.stats, result.stats)) {
            return false;
         } else {
            // List equality needs the same size and equal items at every position, so identical
            // items in a different order do not match.
            return Intrinsics.areEqual(this.history, result.history);
         }
      }
   }

   /**
    * Prints the history through the list's own toString, which includes each item's toString text.
    */
   public String toString() {
      return "LibertyReferralHistoryResult(promoCode=" + this.promoCode + ", discountPercent=" + this.discountPercent + ", rewardDays=" + this.rewardDays + ", stats=" + this.stats + ", history=" + this.history + ")";
   }
}
