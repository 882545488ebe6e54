/*
 * Lazy-holder singleton for cloud requests: getInstance returns the one IotCloudClient created
 * when Holder is first loaded. authorizeDevice and getDeviceByIotId each collect their arguments
 * into an ArrayMap under fixed parameter names. ImiAuthProvider expects a map with a mac key from
 * the device lookup and a LoginResponse from authorization.
 */
package app.events;

import android.util.ArrayMap;

import com.zenmerel.core.callback.IAKCallback;

public class IotCloudClient {
   public static IotCloudClient getInstance() {
      return IotCloudClient.Holder.INSTANCE;
   }

   public void authorizeDevice(String deviceName, String productKey, String devicePublicKey, String deviceSignature, String appPublicKey, String appSecretText, IAKCallback callBack) {
      ArrayMap apiParamsList = new ArrayMap();
      apiParamsList.put("deviceName", deviceName);
      apiParamsList.put("productKey", productKey);
      apiParamsList.put("devicePublicKey", devicePublicKey);
      apiParamsList.put("deviceSignature", deviceSignature);
      apiParamsList.put("appPublicKey", appPublicKey);
      apiParamsList.put("appSecretText", appSecretText);

   }

   public void getDeviceByIotId(String iotId, IAKCallback callBack) {
      ArrayMap apiParamsList = new ArrayMap();
      apiParamsList.put("iotId", iotId);

   }

   /**
    * Class initialisation runs once, so every caller of getInstance gets the same instance.
    */
   public abstract static class Holder {
      public static final IotCloudClient INSTANCE = new IotCloudClient();
   }
}
