/*
 * Records one referral entry: the referred user's id, a status string, two timestamps and an
 * invoice id. Only the user id and the status have getters, but all five fields decide equality
 * and hashing.
 */
package com.talsano.vpn.liberty;

import kotlin.jvm.internal.Intrinsics;

public final class LibertyReferralHistoryItem {
   private final long referredTgUserId;
   private final String status;
   private final long createdAtTs;
   private final long rewardedAtTs;
   private final long invoiceId;

   public LibertyReferralHistoryItem(long referredTgUserId, String status, long createdAtTs, long rewardedAtTs, long invoiceId) {
      // Status is the only reference field and must be non-null, which lets hashCode call
      // status.hashCode() directly. The numeric fields accept any value, including 0.
      Intrinsics.checkNotNullParameter(status, "status");
      this.referredTgUserId = referredTgUserId;
      this.status = status;
      this.createdAtTs = createdAtTs;
      this.rewardedAtTs = rewardedAtTs;
      this.invoiceId = invoiceId;
   }

   public final long getReferredTgUserId() {
      return this.referredTgUserId;
   }

   public final String getStatus() {
      return this.status;
   }

   public int hashCode() {
      // Folds each field in declaration order with multiplier 31, passing long fields through
      // Long.hashCode first. The int arithmetic may overflow and wrap without error.
      int result = Long.hashCode(this.referredTgUserId);
      result = result * 31 + this.status.hashCode();
      result = result * 31 + Long.hashCode(this.createdAtTs);
      result = result * 31 + Long.hashCode(this.rewardedAtTs);
      result = result * 31 + Long.hashCode(this.invoiceId);
      return result;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LibertyReferralHistoryItem)) {
         return false;
      } else {
         LibertyReferralHistoryItem item = (LibertyReferralHistoryItem)other;
         // Numeric fields are compared by value and the status string through areEqual, stopping
         // at the first difference.
         if (this.referredTgUserId != item.referredTgUserId) {
            return false;
         } else if (!Intrinsics.areEqual(this.status, item.status)) {
            return false;
         } else if (this.createdAtTs != item.createdAtTs) {
            return false;
         } else if (this.rewardedAtTs != item.rewardedAtTs) {
            return false;
         } else {
            return this.invoiceId == item.invoiceId;
         }
      }
   }

   /**
    * Timestamps are printed as raw numbers, with no date formatting.
    */
   public String toString() {
      return "LibertyReferralHistoryItem(referredTgUserId=" + this.referredTgUserId + ", status=" + this.status + ", createdAtTs=" + this.createdAtTs + ", rewardedAtTs=" + this.rewardedAtTs + ", invoiceId=" + this.invoiceId + ")";
   }
}
