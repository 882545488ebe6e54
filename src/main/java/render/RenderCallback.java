package render;

/** Set on a P2P player by its host view to hear about rendering; the player only keeps it. */
public interface RenderCallback {
}
