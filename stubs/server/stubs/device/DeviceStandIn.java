// Stand-in for the camera's side (test class path): when the app sets a property through the cloud
// stand-in, the "device" applies it and publishes its property report to the MQTT broker, as a
// camera does: topic imilab/<iotId>/thing/property/report, payload {"thingid":N,"value":<value JSON>}.
// Online/offline changes go to imilab/<iotId>/device/event/trigger as {"thingid":4,"value":{"online":b}}.
// A property read the app publishes on imilab/<iotId>/thing/property/get ({"thingid":N,...}) is answered
// on imilab/<iotId>/thing/property/get_response with the stored value.
// A P2P command the app sends as a thing action (thingid 200..214, e.g. 200 live request) is kept in p2pCommands and
// answered on imilab/<iotId>/thing/action/execute_response as {"thingid":N,"value":{"cli_id","msg_id","code":0}}
// (the code is p2pAnswerCode; null leaves it out).
package stubs.device;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import org.eclipse.paho.mqttv5.client.IMqttMessageListener;
import org.eclipse.paho.mqttv5.client.MqttClient;
import org.eclipse.paho.mqttv5.client.MqttConnectionOptions;
import org.eclipse.paho.mqttv5.client.persist.MemoryPersistence;
import org.eclipse.paho.mqttv5.common.MqttException;
import org.eclipse.paho.mqttv5.common.MqttMessage;
import org.eclipse.paho.mqttv5.common.MqttSubscription;
import stubs.cloud.CloudServer;

public final class DeviceStandIn {
    private final CloudServer cloud;
    private final MqttClient client;

    private DeviceStandIn(CloudServer cloud, MqttClient client) {
        this.cloud = cloud;
        this.client = client;
    }

    /** Connects to the broker and answers every property the app sets on the cloud stand-in. */
    public static DeviceStandIn attach(CloudServer cloud, String brokerUrl) throws MqttException {
        MqttClient client = new MqttClient(brokerUrl, "device-standin-" + System.nanoTime(), new MemoryPersistence());
        MqttConnectionOptions o = new MqttConnectionOptions();
        o.setCleanStart(true);
        client.connect(o);
        DeviceStandIn d = new DeviceStandIn(cloud, client);
        cloud.setPropertyListener(d::onSet);
        // property reads the app sends over MQTT (AKMqtt.sendMessage to imilab/<iotId>/thing/property/get)
        IMqttMessageListener onGet = (topic, msg) -> d.replies.execute(() -> d.onGet(topic, msg));
        client.subscribe(new MqttSubscription[]{new MqttSubscription("imilab/+/thing/property/get", 1)},
                new IMqttMessageListener[]{onGet});
        return d;
    }

    private final java.util.concurrent.ExecutorService replies = java.util.concurrent.Executors.newSingleThreadExecutor();

    /** Answers a property read with the stored value on .../thing/property/get_response. */
    private void onGet(String topic, MqttMessage msg) {
        String iotId = topic.split("/")[1];
        JsonObject req = JsonParser.parseString(new String(msg.getPayload(), StandardCharsets.UTF_8)).getAsJsonObject();
        int thingId = req.get("thingid").getAsInt();
        String value = cloud.property(iotId, thingId);
        JsonObject o = new JsonObject();
        o.addProperty("thingid", thingId);
        o.add("value", JsonParser.parseString(value == null ? "{}" : value));
        if (req.has("value") && req.get("value").isJsonObject() && req.getAsJsonObject("value").has("msg_id")) {
            o.add("msg_id", req.getAsJsonObject("value").get("msg_id"));
        }
        publish("imilab/" + iotId + "/thing/property/get_response", o.toString());
    }

    /** The P2P commands received, as "iotId thingid value-JSON". */
    public final java.util.List<String> p2pCommands = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The code put in the answers to P2P commands; null answers without one. */
    public volatile Integer p2pAnswerCode = 0;

    private void onSet(String iotId, int thingId, String valueJson) {
        if (thingId >= 200 && thingId <= 214) {
            p2pCommands.add(iotId + " " + thingId + " " + valueJson);
            JsonObject req = JsonParser.parseString(valueJson).getAsJsonObject();
            JsonObject v = new JsonObject();
            if (req.has("cli_id")) v.add("cli_id", req.get("cli_id"));
            if (req.has("msg_id")) v.add("msg_id", req.get("msg_id"));
            if (p2pAnswerCode != null) v.addProperty("code", p2pAnswerCode);
            JsonObject o = new JsonObject();
            o.addProperty("thingid", thingId);
            o.add("value", v);
            publish("imilab/" + iotId + "/thing/action/execute_response", o.toString());
            return;
        }
        // the device applies the value and reports its new state
        cloud.reportProperty(iotId, thingId, valueJson);
        reportProperty(iotId, thingId, valueJson);
    }

    /** Publishes a property report as the device does after a change. */
    public void reportProperty(String iotId, int thingId, String valueJson) {
        JsonObject o = new JsonObject();
        o.addProperty("thingid", thingId);
        o.add("value", JsonParser.parseString(valueJson));
        publish("imilab/" + iotId + "/thing/property/report", o.toString());
    }

    /** Goes online/offline and tells the app over the device event topic. */
    public void setOnline(String iotId, boolean online) {
        cloud.setOnline(iotId, online);
        JsonObject v = new JsonObject();
        v.addProperty("online", online);
        JsonObject o = new JsonObject();
        o.addProperty("thingid", 4);
        o.add("value", v);
        publish("imilab/" + iotId + "/device/event/trigger", o.toString());
    }

    private void publish(String topic, String payload) {
        try {
            MqttMessage m = new MqttMessage(payload.getBytes(StandardCharsets.UTF_8));
            m.setQos(1);
            client.publish(topic, m);
        } catch (MqttException e) {
            throw new IllegalStateException("device publish failed: " + topic, e);
        }
    }

    public void detach() {
        cloud.setPropertyListener(null);
        replies.shutdown();
        try {
            client.disconnect();
            client.close();
        } catch (MqttException ignored) {
            // already gone
        }
    }
}
