/*
 * Immutable pair of tokens from a session refresh: an access token that must be present and a
 * refresh token that may be null. Equality and hashing cover both fields.
 */
package com.talsano.vpn.liberty;

import kotlin.jvm.internal.Intrinsics;

public final class LibertySessionRefreshResult {
   private final String token;
   private final String refreshToken;

   public LibertySessionRefreshResult(String token, String refreshToken) {
      // Throws if token is null. refreshToken is kept as given, including null.
      Intrinsics.checkNotNullParameter(token, "token");
      this.token = token;
      this.refreshToken = refreshToken;
   }

   public final String getRefreshToken() {
      return this.refreshToken;
   }

   public final String getToken() {
      return this.token;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LibertySessionRefreshResult)) {
         return false;
      } else {
         LibertySessionRefreshResult result = (LibertySessionRefreshResult)other;
         if (!Intrinsics.areEqual(this.token, result.token)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.refreshToken, result.refreshToken);
         }
      }
   }

   @Override
   public int hashCode() {
      // Adds the refresh token's hash to token.hashCode()*31. A result with a null refresh token
      // therefore hashes to exactly 31 times the token's hash.
      int result = this.token.hashCode() * 31;
      String text = this.refreshToken;
      int fieldHash;
      if (text == null) {
         fieldHash = 0;
      } else {
         fieldHash = text.hashCode();
      }

      return result + fieldHash;
   }

   @Override
   public String toString() {
      // The returned text contains both token values in full.
      String token = this.token;
      String refreshToken = this.refreshToken;
      StringBuilder builder = new StringBuilder("LibertySessionRefreshResult(token=");
      builder.append(token);
      builder.append(", refreshToken=");
      builder.append(refreshToken);
      builder.append(")");
      return builder.toString();
   }
}
