/*
 * Checks that the jar's mixin metadata matches the compiled code. The names listed in the mixin
 * config are compared with the mixin classes found on disk. mods.toml must declare four dependency
 * ids. Each refmap entry must resolve to a real declared method or field of its owner class.
 * Resources are read through the test class loader, so the checks see what is on the classpath.
 */
package com.garrezo.awakenawakennomi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.lang.invoke.MethodType;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/** Issue "Mixins and the jar's metadata": the mixin config names exactly the built mixin classes; mods.toml and pack.mcmeta ship. */
class MixinConfigTest
{
	/**
	 * Reads a classpath resource as UTF-8 text. A missing resource fails the assertion, with the
	 * resource name as the message, instead of throwing on a null stream.
	 */
	private static String resource(String name) throws IOException
	{
		try (InputStream in = MixinConfigTest.class.getClassLoader().getResourceAsStream(name))
		{
			assertNotNull(in, name);
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	void mixinConfigListsEveryBuiltMixin() throws IOException, URISyntaxException
	{
		Set<String> listed = new TreeSet<>();
		// Collects every quoted name ending in Mixin or Accessor from the config. The TreeSet
		// drops duplicates and sorts, so the equality check below ignores order.
		Matcher names = Pattern.compile("\"([A-Za-z0-9_.]+Mixin|[A-Za-z0-9_.]+Accessor)\"").matcher(resource("awakenawakennomi.mixins.json"));
		while (names.find())
			listed.add(names.group(1));

		Path root = Path.of(AwakenAwakenNoMiMod.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve("com/garrezo/awakenawakennomi/mixins");
		Set<String> built = new TreeSet<>();
		try (Stream<Path> files = Files.walk(root))
		{
			// Skips nested classes (any path containing $). A class counts only if its raw bytes
			// contain the Mixin annotation descriptor; ISO-8859-1 maps each byte to one char, so a
			// plain substring search works. A file at sub/NameMixin.class becomes sub.NameMixin.
			for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class") && !f.toString().contains("$"))::iterator)
				if (new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains("Lorg/spongepowered/asm/mixin/Mixin;"))
					built.add(root.relativize(file).toString().replace(".class", "").replace('/', '.'));
		}
		assertEquals(built, listed);

		// Each dependency must appear as an exact modId = "id" match; a missing one fails with its
		// id as the message.
		String mods = resource("META-INF/mods.toml");
		for (String dependency : new String[] { "forge", "minecraft", "mineminenomi", "akumalib" })
			assertNotNull(Pattern.compile("modId = \"" + dependency + "\"").matcher(mods).results().findAny().orElse(null), dependency);
		// For pack.mcmeta only its presence is checked, through the null assertion inside
		// resource().
		resource("pack.mcmeta");
	}

	@Test
	void refmapMapsEachMojangNamedTargetToAMemberOfItsStandIn() throws IOException, ClassNotFoundException
	{
		assertTrue(resource("awakenawakennomi.mixins.json").contains("\"refmap\": \"awakenawakennomi.refmap.json\""));
		// Each refmap value has the form L<owner>;<name><descriptor>. Group 1 is the owner's
		// internal name and group 2 the member name. Group 3 is either a method descriptor
		// starting with ( or a field type starting with :.
		Matcher entries = Pattern.compile("\": \"L([\\w/$]+);([\\w$]+)([(:][^\"]*)\"").matcher(resource("awakenawakennomi.refmap.json"));
		int count = 0;
		for (; entries.find(); count++)
		{
			// The owner is loaded with initialisation off, so its static initialisers do not run
			// just for this lookup.
			Class<?> owner = Class.forName(entries.group(1).replace('/', '.'), false, MixinConfigTest.class.getClassLoader());
			String member = entries.group(2) + entries.group(3);
			// Builds strings in the refmap's own format from declared members only: name plus
			// descriptor for methods, name:type for fields. For example, a method tick taking an
			// int and returning void becomes tick(I)V.
			assertTrue(Stream.concat(
					Stream.of(owner.getDeclaredMethods()).map(m -> m.getName() + MethodType.methodType(m.getReturnType(), m.getParameterTypes()).toMethodDescriptorString()),
					Stream.of(owner.getDeclaredFields()).map(f -> f.getName() + ":" + f.getType().descriptorString())).anyMatch(member::equals), member);
		}
		// Pins the entry count, so an entry the pattern stops matching fails here instead of being
		// silently skipped.
		assertEquals(9, count);
	}
}
