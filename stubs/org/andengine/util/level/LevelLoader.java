// Stand-in for AndEngine's LevelLoader: SAX-reads an XML asset under its base path, calling the loader registered for each element's name.
package org.andengine.util.level;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import android.content.res.AssetManager;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LevelLoader {
    private String mAssetBasePath = "";
    private final HashMap<String, IEntityLoader> mEntityLoaders = new HashMap<String, IEntityLoader>();

    public void setAssetBasePath(final String pAssetBasePath) {
        mAssetBasePath = pAssetBasePath;
    }

    public void registerEntityLoader(final String pEntityName, final IEntityLoader pEntityLoader) {
        mEntityLoaders.put(pEntityName, pEntityLoader);
    }

    /** A missing asset or malformed XML is an IOException; elements without a loader are skipped. */
    public void loadLevelFromAsset(final AssetManager pAssetManager, final String pAssetPath) throws IOException {
        try (InputStream in = pAssetManager.open(mAssetBasePath + pAssetPath)) {
            SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
                @Override
                public void startElement(final String pUri, final String pLocalName, final String pQualifiedName, final Attributes pAttributes) {
                    final String name = pQualifiedName.isEmpty() ? pLocalName : pQualifiedName;
                    final IEntityLoader entityLoader = mEntityLoaders.get(name);
                    if (entityLoader != null) {
                        // The returned entity is dropped and nothing tracks element nesting,
                        // whereas AndEngine's parser attaches each loaded entity to the entity of
                        // its parent element.
                        entityLoader.onLoadEntity(name, pAttributes);
                    }
                }
            });
        } catch (final SAXException | ParserConfigurationException e) {
            throw new IOException("Could not load level " + mAssetBasePath + pAssetPath, e);
        }
    }
}
