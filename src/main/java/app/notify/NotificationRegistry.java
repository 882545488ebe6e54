/*
 * Process-wide store of posted notification ids and of tagged listener lists, both held in static
 * fields. cancelAll cancels each id recorded with addId through NotificationManager, then empties
 * the listener map too. Listeners are grouped per tag: register appends to a tag's list or starts
 * one, unregister empties and removes one tag, and clearAll empties them all.
 */
package app.notify;

import android.app.NotificationManager;
import android.content.Context;

import listeners.NotificationListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NotificationRegistry {
   public static final ConcurrentHashMap listeners = new ConcurrentHashMap<>();
   public static NotificationRegistry instance = null;
   /**
    * Static, but the constructor recreates it, so constructing a second registry drops every
    * recorded id.
    */
   public static List ids;
   
   public NotificationRegistry() {
      ids = new ArrayList();
   }

   public static NotificationRegistry getInstance() {
      if(null == instance) {
         instance = new NotificationRegistry();
      }

      return instance;
   }

   public void addId(int id) {
      // Duplicates are kept, and each copy leads to its own cancel call.
      ids.add(id);
   }

   // Cancels the recorded notifications, most recent first, then drops all listeners.
   public void cancelAll(Context context) {
      NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

      // Removes from the end, so each removal is constant-time. For example, ids [3, 7] cancels 7
      // and then 3.
      while(!ids.isEmpty()) {
         manager.cancel(((Integer)ids.get(ids.size() - 1)).intValue());
         ids.remove(ids.size() - 1);
      }

      this.clearAll();
   }

   public void unregister(String tag) {
      List typeListeners = (List)listeners.get(tag);
      if(typeListeners != null) {
         // The list is emptied before removal, so anyone still holding it sees no listeners.
         typeListeners.clear();
         listeners.remove(tag);
      }

   }

   public void register(String tag, NotificationListener listener) {
      List typeListeners = (List)listeners.get(tag);
      // An existing but empty list is replaced by a new one rather than reused.
      if(typeListeners != null && !typeListeners.isEmpty()) {
         typeListeners.add(listener);
      } else {
         List listeners = new ArrayList();
         listeners.add(listener);
         // The local list shadows the field name here, so this.listeners is needed to reach the
         // static map.
         this.listeners.put(tag, listeners);
      }

   }

   /**
    * Empties each tag's list and then the map, so lists still held elsewhere are emptied too. Any
    * exception raised while clearing is swallowed.
    */
   public final void clearAll() {
      if(!listeners.isEmpty()) {
         try {
            Iterator iterator = listeners.entrySet().iterator();

            while(iterator.hasNext()) {
               Map.Entry entry = (Map.Entry)iterator.next();
               List lists = (List)entry.getValue();
               if(lists != null) {
                  lists.clear();
               }
            }

            listeners.clear();
         } catch (Exception e) {
            ;
         }

      }
   }
}
