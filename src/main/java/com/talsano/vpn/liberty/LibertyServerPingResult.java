/*
 * Immutable result of pinging one server: a server key, a round-trip time in milliseconds, a host
 * and a port, all of them nullable. Equality and hashing cover all four fields in declaration
 * order.
 */
package com.talsano.vpn.liberty;

import kotlin.jvm.internal.Intrinsics;

public final class LibertyServerPingResult {
   private final String serverKey;
   /**
    * Both this field and port are boxed and may be null, so callers must check for null before
    * unboxing them.
    */
   private final Integer pingMs;
   private final String host;
   private final Integer port;

   public LibertyServerPingResult(String serverKey, Integer pingMs, String host, Integer port) {
      this.serverKey = serverKey;
      this.pingMs = pingMs;
      this.host = host;
      this.port = port;
   }

   public final String getHost() {
      return this.host;
   }

   public final Integer getPingMs() {
      return this.pingMs;
   }

   public final Integer getPort() {
      return this.port;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LibertyServerPingResult)) {
         return false;
      } else {
         LibertyServerPingResult result = (LibertyServerPingResult)other;
         // Intrinsics.areEqual calls equals when the left value is non-null and treats two nulls
         // as equal. Results that have no ping still compare field by field.
         if (!Intrinsics.areEqual(this.serverKey, result.serverKey)) {
            return false;
         } else if (!Intrinsics.areEqual(this.pingMs, result.pingMs)) {
            return false;
         } else if (!Intrinsics.areEqual(this.host, result.host)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.port, result.port);
         }
      }
   }

   @Override
   public int hashCode() {
      // Uses the standard 31-multiplier combination in the order serverKey, pingMs, host, port,
      // and each null field adds 0. A result with only port 443 set hashes to 443, because
      // Integer.hashCode returns the value.
      String text = this.serverKey;
      int result;
      if (text == null) {
         result = 0;
      } else {
         result = text.hashCode();
      }

      result *= 31;
      Integer number = this.pingMs;
      int fieldHash;
      if (number == null) {
         fieldHash = 0;
      } else {
         fieldHash = number.hashCode();
      }

      result = (result + fieldHash) * 31;
      text = this.host;
      if (text == null) {
         fieldHash = 0;
      } else {
         fieldHash = text.hashCode();
      }

      result = (result + fieldHash) * 31;
      number = this.port;
      if (number == null) {
         fieldHash = 0;
      } else {
         fieldHash = number.hashCode();
      }

      return result + fieldHash;
   }

   @Override
   public String toString() {
      // StringBuilder.append writes each null field as the text null.
      String serverKey = this.serverKey;
      Integer pingMs = this.pingMs;
      String host = this.host;
      Integer port = this.port;
      StringBuilder builder = new StringBuilder("LibertyServerPingResult(serverKey=");
      builder.append(serverKey);
      builder.append(", pingMs=");
      builder.append(pingMs);
      builder.append(", host=");
      builder.append(host);
      builder.append(", port=");
      builder.append(port);
      builder.append(")");
      return builder.toString();
   }
}
