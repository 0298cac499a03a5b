package support;

import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.measurement.internal.zzoh;

// Completes the registration of one trigger URI for its owner.
public class TaskCompleter {
    public zzlj owner;
    /**
     * Both fields must be set before either method runs, or it throws NullPointerException.
     */
    public zzoh trigger;

    // The failure is logged and the owner's state reset as on success.
    public void onFailure(Throwable failure) {
        owner.X.g0_3.o0.b(failure, "Failed to register trigger URI");
        owner.k();
        owner.j0 = false;
        owner.k0 = 1;
    }

    public void checkState() {
        owner.l();
    }
}
