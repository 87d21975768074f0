/*
 * Immutable triple of referral counters: invited, paid and rewarded days. Equality compares all
 * three ints, and hashing combines the same three, so equal stats always share a hash.
 */
package com.talsano.vpn.liberty;

public final class LibertyReferralStats {
   private final int invitedCount;
   private final int paidCount;
   private final int rewardedDays;

   /**
    * No argument is checked, so negative counts are stored unchanged.
    */
   public LibertyReferralStats(int invitedCount, int paidCount, int rewardedDays) {
      this.invitedCount = invitedCount;
      this.paidCount = paidCount;
      this.rewardedDays = rewardedDays;
   }

   public final int getInvitedCount() {
      return this.invitedCount;
   }

   public final int getPaidCount() {
      return this.paidCount;
   }

   public final int getRewardedDays() {
      return this.rewardedDays;
   }

   @Override
   public int hashCode() {
      // Combines the fields as (invited*31 + paid)*31 + rewarded. For 2, 1 and 7 that is
      // (62+1)*31+7 = 1960, because Integer.hashCode returns the value itself.
      return Integer.hashCode(this.rewardedDays) + (Integer.hashCode(this.invitedCount) * 31 + Integer.hashCode(this.paidCount)) * 31;
   }

   @Override
   public String toString() {
      int invitedCount = this.invitedCount;
      int paidCount = this.paidCount;
      int rewardedDays = this.rewardedDays;
      StringBuilder builder = new StringBuilder("LibertyReferralStats(invitedCount=");
      builder.append(invitedCount);
      builder.append(", paidCount=");
      builder.append(paidCount);
      builder.append(", rewardedDays=");
      builder.append(rewardedDays);
      builder.append(")");
      return builder.toString();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LibertyReferralStats)) {
         return false;
      } else {
         LibertyReferralStats stats = (LibertyReferralStats)other;
         // Counters are compared in declaration order as primitives, with no null handling needed.
         if (this.invitedCount != stats.invitedCount) {
            return false;
         } else if (this.paidCount != stats.paidCount) {
            return false;
         } else {
            return this.rewardedDays == stats.rewardedDays;
         }
      }
   }
}
