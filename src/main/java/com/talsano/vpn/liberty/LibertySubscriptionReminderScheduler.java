/*
 * Registers a periodic background job that runs LibertySubscriptionReminderWorker every six hours
 * while the device has a network connection. The work is enqueued under a fixed unique name with
 * the KEEP policy. Calling schedule again while that work exists therefore leaves the existing job
 * and its timing untouched.
 */
package com.talsano.vpn.liberty;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.NetworkRequestCompat;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LibertySubscriptionReminderScheduler {
   public static final LibertySubscriptionReminderScheduler INSTANCE = new LibertySubscriptionReminderScheduler();

   private LibertySubscriptionReminderScheduler() {
   }

   public static final void schedule(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      NetworkRequestCompat networkRequest = new NetworkRequestCompat(null);
      Set contentUriTriggers = CollectionsKt.toSet(new LinkedHashSet());
      // Only network connectivity is required. The other boolean requirements are off, and the
      // empty trigger set adds no content-URI condition.
      Constraints constraints = new Constraints(
         networkRequest, NetworkType.CONNECTED, false, false, false, false, -1L, -1L, contentUriTriggers
      );
      PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(LibertySubscriptionReminderWorker.class, 6L, TimeUnit.HOURS);
      builder.setConstraints(constraints);
      PeriodicWorkRequest request = builder.build();
      WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);
      workManager.enqueueUniquePeriodicWork("liberty_subscription_reminder", ExistingPeriodicWorkPolicy.KEEP, request);
   }
}
