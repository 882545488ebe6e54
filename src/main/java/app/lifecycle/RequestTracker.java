/*
 * Tracks requests in a weak set and, while paused, also in a strong pending list. runRequest
 * begins a request at once, or clears and queues it when paused. pauseRequests and clearRequests
 * set the paused flag and move active requests into the queue. resumeRequests begins every request
 * that is neither complete nor running and then empties the queue. clearAllRequests removes and
 * clears everything.
 */
package app.lifecycle;

import util.Lists;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import request.Request2;

public class RequestTracker
{
  /**
   * Requests can be collected once nothing else refers to them. pendingRequests holds strong
   * references, so queued requests stay, in both collections, until resume or clearAll.
   */
  public final Set<Request2> requests = Collections.newSetFromMap(new WeakHashMap());
  public final List<Request2> pendingRequests = new ArrayList();
  public boolean isPaused;
  
  public RequestTracker() {}
  
  public boolean removeRequest(Request2 request2)
  {
    // A null argument counts as a successful removal and returns true.
    if (request2 == null) {
      return true;
    }
    
    // Both removals always run, so a request held in both collections leaves both. It is cleared
    // only if one of them held it, and false means it was not tracked.
    boolean removedFromRequests = this.requests.remove(request2);
    
    boolean removedFromPending = this.pendingRequests.remove(request2);
    boolean removed = (removedFromPending) || (removedFromRequests);
    if (removed) {
      request2.clear();
    }
    return removed;
  }
  
  public void clearRequests()
  {
    this.isPaused = true;
    Iterator iterator = Lists.copyOf(this.requests).iterator();
    while (iterator.hasNext())
    {
      Request2 request2 = (Request2)iterator.next();
      // Unlike pauseRequests, complete requests are also cleared and queued here, not only running
      // ones.
      if ((request2.isRunning()) || (request2.isComplete()))
      {
        request2.clear();
        this.pendingRequests.add(request2);
      }
    }
  }
  
  public void clearAllRequests()
  {
    // The loop walks Lists.copyOf(requests), not the set that removeRequest edits.
    Iterator iterator = Lists.copyOf(this.requests).iterator();
    while (iterator.hasNext())
    {
      Request2 request2 = (Request2)iterator.next();
      removeRequest(request2);
    }
    // removeRequest has already taken out tracked entries; this also drops queued entries that
    // were not in the set.
    this.pendingRequests.clear();
  }
  
  public void pauseRequests()
  {
    this.isPaused = true;
    Iterator iterator = Lists.copyOf(this.requests).iterator();
    while (iterator.hasNext())
    {
      Request2 request2 = (Request2)iterator.next();
      // Only running requests are paused and queued; complete or not-yet-started ones are left as
      // they are.
      if (request2.isRunning())
      {
        request2.pause();
        this.pendingRequests.add(request2);
      }
    }
  }
  
  // Restarts unfinished requests; while paused they are queued instead.
  public void restartRequests()
  {
    Iterator iterator = Lists.copyOf(this.requests).iterator();
    while (iterator.hasNext())
    {
      Request2 request2 = (Request2)iterator.next();
      // Requests that are complete or already have a resource are skipped; the rest are cleared
      // first so that begin starts them fresh.
      if ((!request2.isComplete()) && (!request2.isResourceSet()))
      {
        request2.clear();
        if (!this.isPaused) {
          request2.begin();
        } else {
          	this.pendingRequests.add(request2);
        }
      }
    }
  }
  
  public void resumeRequests()
  {
    this.isPaused = false;
    Iterator iterator = Lists.copyOf(this.requests).iterator();
    while (iterator.hasNext())
    {
      Request2 request2 = (Request2)iterator.next();
      // Running requests are skipped, so calling resume twice does not begin a running request
      // again.
      if ((!request2.isComplete()) && (!request2.isRunning()))
      {
        request2.begin();
      }
    }
    // Queued requests are strongly held, so they stay in the weak set and were covered by the loop
    // above; the list can then be emptied.
    this.pendingRequests.clear();
  }
  
  public void runRequest(Request2 request2)
  {
    this.requests.add(request2);
    if (!this.isPaused)
    {
      request2.begin();
    }
    else
    {
      // The request is cleared before it is queued, so it holds nothing from an earlier run while
      // it waits for resume.
      request2.clear();
      // Level 2 is Log.VERBOSE.
      if (Log.isLoggable("RequestTracker", 2)) {
        Log.v("RequestTracker", "Paused, delaying request");
      }
      this.pendingRequests.add(request2);
    }
  }
  
  @Override
  public String toString()
  {
    int requestCount = this.requests.size();
    // The count can drop between calls as unreferenced requests are collected from the weak set.
    return super.toString() + "{numRequests=" + requestCount + ", isPaused=" + this.isPaused + "}";
  }
}
