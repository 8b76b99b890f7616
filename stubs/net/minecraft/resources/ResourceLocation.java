package net.minecraft.resources;

/** Stand-in for Minecraft's namespaced id, "minecraft" when no namespace is given. */
public record ResourceLocation(String namespace, String path) {
	public static ResourceLocation tryParse(String location) {
		int colon = location.indexOf(':');
		String namespace = colon < 0 ? "minecraft" : location.substring(0, colon);
		String path = location.substring(colon + 1);
		return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+") ? new ResourceLocation(namespace, path) : null;
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}
}
