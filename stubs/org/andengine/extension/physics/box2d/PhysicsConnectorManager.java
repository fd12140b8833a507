// Stand-in for AndEngine's PhysicsConnectorManager: the world's connectors, updated in order after each step.
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.andengine.entity.IEntity;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {
    public void onUpdate(final float pSecondsElapsed) {
        for (int i = 0; i < size(); i++) {
            get(i).onUpdate(pSecondsElapsed);
        }
    }

    public PhysicsConnector findPhysicsConnectorByShape(final IEntity pEntity) {
        for (int i = 0; i < size(); i++) {
            if (get(i).mEntity == pEntity) {
                return get(i);
            }
        }
        return null;
    }
}
