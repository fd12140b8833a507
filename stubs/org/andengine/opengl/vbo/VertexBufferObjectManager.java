// Stand-in for AndEngine's VertexBufferObjectManager: handed to every shape; there are no GL buffers to manage here.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
