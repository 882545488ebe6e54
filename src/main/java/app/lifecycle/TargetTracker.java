/*
 * Holds Glide targets weakly and passes each lifecycle callback (start, stop, destroy) to every
 * target in Lists.copyOf(targets). getAll returns that same Lists.copyOf result. Targets that are
 * no longer referenced elsewhere drop out on their own, without a call to removeTarget.
 */
package app.lifecycle;

import util.Lists;

import com.bumptech.glide.request.target.Target;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class TargetTracker implements LifecycleObserver {
  /**
   * Because this is a set, adding the same target twice keeps one entry, and it receives each
   * callback once.
   */
  public final Set<Target<?>> targets = Collections.newSetFromMap(new WeakHashMap());

  public void clear()
  {
    // Only forgets the targets; none of them gets onStop or onDestroy.
    this.targets.clear();
  }
  
  public List<Target<?>> getAll()
  {
    return Lists.copyOf(this.targets);
  }
  
  public void addTarget(Target<?> target)
  {
    this.targets.add(target);
  }
  
  public void removeTarget(Target<?> target)
  {
    this.targets.remove(target);
  }
  
  @Override
  public void onStart()
  {
    // Targets are notified in the set's iteration order, which a WeakHashMap-backed set does not
    // guarantee.
    Iterator iterator = Lists.copyOf(this.targets).iterator();
    while (iterator.hasNext())
    {
      Target<?> target = (Target)iterator.next();
      target.onStart();
    }
  }
  
  @Override
  public void onStop()
  {
    Iterator iterator = Lists.copyOf(this.targets).iterator();
    while (iterator.hasNext())
    {
      Target<?> target = (Target)iterator.next();
      target.onStop();
    }
  }
  
  @Override
  public void onDestroy()
  {
    Iterator iterator = Lists.copyOf(this.targets).iterator();
    while (iterator.hasNext())
    {
      Target<?> target = (Target)iterator.next();
      target.onDestroy();
    }
  }
}
