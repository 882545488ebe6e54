package render.texture;

import render.SurfaceType;

/** Told when a texture source switched its shader program to another surface type. */
public interface ProgramChangeListener {
    void onProgramChangeRefurbish(SurfaceType type);
}
