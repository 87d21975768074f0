/*
 * Immutable tariff option: a length in days, three price strings (priceRub, originalPriceRub and
 * pricePerMonthRub) and an optional savingsVs30Percent. Equality and hashing cover all five fields
 * in declaration order.
 */
package com.talsano.vpn.liberty;

import kotlin.jvm.internal.Intrinsics;

public final class LibertyTariff {
   private final int days;
   /**
    * Prices are strings, so comparison is textual: "199" and "199.00" count as different tariffs.
    */
   private final String priceRub;
   private final String originalPriceRub;
   private final String pricePerMonthRub;
   /**
    * This field is nullable. A null value and 0 both add 0 to hashCode, but they are unequal.
    */
   private final Integer savingsVs30Percent;

   /**
    * No argument is checked. days may be any int, and every price or savings field may be null.
    */
   public LibertyTariff(int days, String priceRub, String originalPriceRub, String pricePerMonthRub, Integer savingsVs30Percent) {
      this.days = days;
      this.priceRub = priceRub;
      this.originalPriceRub = originalPriceRub;
      this.pricePerMonthRub = pricePerMonthRub;
      this.savingsVs30Percent = savingsVs30Percent;
   }

   public final int getDays() {
      return this.days;
   }

   public final String getPriceRub() {
      return this.priceRub;
   }

   @Override
   public String toString() {
      int days = this.days;
      String priceRub = this.priceRub;
      String originalPriceRub = this.originalPriceRub;
      String pricePerMonthRub = this.pricePerMonthRub;
      Integer savingsVs30Percent = this.savingsVs30Percent;
      StringBuilder builder = new StringBuilder("LibertyTariff(days=");
      builder.append(days);
      builder.append(", priceRub=");
      builder.append(priceRub);
      builder.append(", originalPriceRub=");
      builder.append(originalPriceRub);
      builder.append(", pricePerMonthRub=");
      builder.append(pricePerMonthRub);
      builder.append(", savingsVs30Percent=");
      builder.append(savingsVs30Percent);
      builder.append(")");
      return builder.toString();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LibertyTariff)) {
         return false;
      } else {
         LibertyTariff tariff = (LibertyTariff)other;
         // days is compared first as a primitive, then each nullable field with
         // Intrinsics.areEqual, where two nulls count as equal.
         if (this.days != tariff.days) {
            return false;
         } else if (!Intrinsics.areEqual(this.priceRub, tariff.priceRub)) {
            return false;
         } else if (!Intrinsics.areEqual(this.originalPriceRub, tariff.originalPriceRub)) {
            return false;
         } else if (!Intrinsics.areEqual(this.pricePerMonthRub, tariff.pricePerMonthRub)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.savingsVs30Percent, tariff.savingsVs30Percent);
         }
      }
   }

   @Override
   public int hashCode() {
      // Combines the fields with multiplier 31 in declaration order, with null adding 0. For days
      // 30 with every other field null: 930, then 28830, then 893730, and the final hash is
      // 27705630.
      int daysHash = Integer.hashCode(this.days) * 31;
      String text = this.priceRub;
      int result;
      if (text == null) {
         result = 0;
      } else {
         result = text.hashCode();
      }

      result = (daysHash + result) * 31;
      text = this.originalPriceRub;
      int fieldHash;
      if (text == null) {
         fieldHash = 0;
      } else {
         fieldHash = text.hashCode();
      }

      result = (result + fieldHash) * 31;
      text = this.pricePerMonthRub;
      fieldHash = 0;
      if (text != null) {
         fieldHash = text.hashCode();
      }

      Integer savings = this.savingsVs30Percent;
      int savingsHash = 0;
      if (savings != null) {
         savingsHash = savings.hashCode();
      }

      return (result + fieldHash) * 31 + savingsHash;
   }
}
