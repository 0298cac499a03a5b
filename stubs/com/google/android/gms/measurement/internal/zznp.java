// Stand-in for the outside measurement SDK's job service: keeps the finished job parameters.
package com.google.android.gms.measurement.internal;

import android.app.job.JobParameters;
import java.util.ArrayList;
import java.util.List;

public class zznp {
    public final List<JobParameters> finished = new ArrayList<>();

    public void b(JobParameters parameters) {
        finished.add(parameters);
    }
}
