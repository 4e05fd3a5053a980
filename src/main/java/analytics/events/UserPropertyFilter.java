/*
 * Applies limits to USER_PROPERTY reports and returns one of the fn results; every other type gets
 * fn.OooO00o. A report with an empty name is rejected before any counting happens. Once 200
 * reports have been counted, later ones get OooOO0O, and once 100 distinct names are stored, a new
 * name gets OooOO0o. Calling a() resets both counts.
 */
package analytics.events;

import android.text.TextUtils;

import com.flurry.sdk.fn;
import com.flurry.sdk.jf;
import com.flurry.sdk.ji;

import java.util.HashSet;
import java.util.Set;

public final class UserPropertyFilter implements fn {
  public final Set<String> seenNames = new HashSet<>();
  public int propertyCount = 0;

  @Override
  public final fn.OooO00o OooO00o(Report report) {
    if (!report.getType().equals(ji.USER_PROPERTY)) {
      return fn.OooO00o;
    }

    String propName = ((jf) report.getPayload()).OooO0Oo;

    if (TextUtils.isEmpty(propName)) {
      return fn.OooOO0;
    } else if (propertyCount++ >= 200) {
      return fn.OooOO0O;
    } else if (!seenNames.contains(propName) && seenNames.size() >= 100) {
      return fn.OooOO0o;
    } else {
      seenNames.add(propName);
      return fn.OooO00o;
    }
  }

  @Override
  public final void a() {
    seenNames.clear();
    propertyCount = 0;
  }
}
