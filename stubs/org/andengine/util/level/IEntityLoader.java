// Stand-in for AndEngine's IEntityLoader: called by LevelLoader for each element with its registered name.
package org.andengine.util.level;

import org.andengine.entity.IEntity;
import org.xml.sax.Attributes;

public interface IEntityLoader {
    /** The returned entity (or null) is not used by the loader. */
    IEntity onLoadEntity(String pEntityName, Attributes pAttributes);
}
