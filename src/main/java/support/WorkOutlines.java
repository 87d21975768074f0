package support;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

/**
 * The WorkManager call that R8 outlined from the schedulers.
 */
public final class WorkOutlines {
   private WorkOutlines() {
   }

   /**
    * Enqueues the periodic request under its unique name. An entry already under that name is kept.
    */
   public static void enqueueUnique(WorkManager workManager, String name, PeriodicWorkRequest request) {
      workManager.enqueueUniquePeriodicWork(name, ExistingPeriodicWorkPolicy.KEEP, request);
   }
}
