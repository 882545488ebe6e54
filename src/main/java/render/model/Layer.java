package render.model;

/** A named drawing layer that handlers are made for. */
public class Layer {
    public final String name;

    public Layer(String name) {
        this.name = name;
    }
}
