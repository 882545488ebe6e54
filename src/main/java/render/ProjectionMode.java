package render;

/** How the picture is projected: a flat image or a fisheye circle. */
public enum ProjectionMode {
    Normal,
    Fisheye
}
