// Stand-in for AndEngine's BlackPawnTextureAtlasBuilder: a binary-tree (guillotine) packer with border, spacing and padding.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BlackPawnTextureAtlasBuilder<S extends IBitmapTextureAtlasSource, T extends ITexture> implements ITextureAtlasBuilder<S, T> {
    private final int mTextureAtlasBorderSpacing;
    private final int mTextureAtlasSourceSpacing;
    private final int mTextureAtlasSourcePadding;

    public BlackPawnTextureAtlasBuilder(final int pTextureAtlasBorderSpacing, final int pTextureAtlasSourceSpacing, final int pTextureAtlasSourcePadding) {
        mTextureAtlasBorderSpacing = pTextureAtlasBorderSpacing;
        mTextureAtlasSourceSpacing = pTextureAtlasSourceSpacing;
        mTextureAtlasSourcePadding = pTextureAtlasSourcePadding;
    }

    @Override
    public void build(final T pTextureAtlas, final List<S> pTextureAtlasSources) throws TextureAtlasBuilderException {
        // This stub sorts sources by their longer side and then by area, while AndEngine sorts by
        // width and then by height, so the packed x/y positions can differ from the library's.
        final List<S> sources = new ArrayList<S>(pTextureAtlasSources);
        // Biggest first: the longer side, then the area.
        sources.sort((a, b) -> {
            final int side = Math.max(b.getTextureWidth(), b.getTextureHeight()) - Math.max(a.getTextureWidth(), a.getTextureHeight());
            return side != 0 ? side : b.getTextureWidth() * b.getTextureHeight() - a.getTextureWidth() * a.getTextureHeight();
        });
        // Each cell is the source plus its padding on every side plus one spacing to its right and
        // below; the packing area gets one spacing more so the last cell needs none.
        final int border = mTextureAtlasBorderSpacing;
        final int spacing = mTextureAtlasSourceSpacing;
        final int padding = mTextureAtlasSourcePadding;
        final Node root = new Node(border, border, pTextureAtlas.getWidth() - 2 * border + spacing, pTextureAtlas.getHeight() - 2 * border + spacing);
        for (int i = 0; i < sources.size(); i++) {
            final S source = sources.get(i);
            final Node node = root.insert(source.getTextureWidth() + 2 * padding + spacing, source.getTextureHeight() + 2 * padding + spacing);
            if (node == null) {
                throw new TextureAtlasBuilderException("Could not build: " + source + " does not fit into the "
                        + pTextureAtlas.getWidth() + "x" + pTextureAtlas.getHeight() + " atlas with " + sources.size() + " sources.");
            }
            source.setTextureX(node.mX + padding);
            source.setTextureY(node.mY + padding);
        }
    }

    private static class Node {
        final int mX;
        final int mY;
        final int mWidth;
        final int mHeight;
        Node mChildA;
        Node mChildB;
        boolean mOccupied;

        Node(final int pX, final int pY, final int pWidth, final int pHeight) {
            mX = pX;
            mY = pY;
            mWidth = pWidth;
            mHeight = pHeight;
        }

        Node insert(final int pWidth, final int pHeight) {
            if (mChildA != null) {
                final Node node = mChildA.insert(pWidth, pHeight);
                return node != null ? node : mChildB.insert(pWidth, pHeight);
            }
            if (mOccupied || pWidth > mWidth || pHeight > mHeight) {
                return null;
            }
            if (pWidth == mWidth && pHeight == mHeight) {
                mOccupied = true;
                return this;
            }
            // Split along the side with more room left; the first child is exactly as wide or as
            // high as the request.
            if (mWidth - pWidth > mHeight - pHeight) {
                mChildA = new Node(mX, mY, pWidth, mHeight);
                mChildB = new Node(mX + pWidth, mY, mWidth - pWidth, mHeight);
            } else {
                mChildA = new Node(mX, mY, mWidth, pHeight);
                mChildB = new Node(mX, mY + pHeight, mWidth, mHeight - pHeight);
            }
            return mChildA.insert(pWidth, pHeight);
        }
    }
}
