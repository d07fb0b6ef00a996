package com.bradavex.icegalaxylivewallpaper;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the kernel's cpu entries: cpu0, cpu1, ...
 */
final class CpuFileFilter implements FileFilter {
	@Override
	public boolean accept(File file) {
		return file.getName().matches("cpu[0-9]+");
	}
}
