/*
 * Supplies only the path rule to libGDX's ResolutionFileResolver, which picks the resolution
 * folder and passes it in as suffix.
 */
package com.badlogic.gdx.assets.loaders.resolvers;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

/**
 * A {@link ResolutionFileResolver} that puts the chosen resolution's folder in front of the whole
 * path: "common/common.txt" with folder "r" resolves to "r/common/common.txt". A file missing there
 * falls back to the plain path.
 */
public class PrefixResolutionFileResolver extends ResolutionFileResolver {

	public PrefixResolutionFileResolver(FileHandleResolver baseResolver, Resolution... descriptors) {
		super(baseResolver, descriptors);
	}

	@Override
	protected String resolve(FileHandle originalHandle, String suffix) {
		// The folder and a slash go before the full original path, directory parts included.
		return suffix + "/" + originalHandle.path();
	}
}
