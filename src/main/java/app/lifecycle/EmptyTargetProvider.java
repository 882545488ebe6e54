/*
 * Target set provider whose getTargets always returns the shared immutable empty set.
 */
package app.lifecycle;

import java.util.Collections;
import java.util.Set;

public final class EmptyTargetProvider implements TargetSetProvider {
  @Override
  public Set getTargets()
  {
    return Collections.emptySet();
  }
}
