package com.nornetra.middlewordlte;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessNativesLoader;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs MiddleWordLte as the desktop launcher joins it, on libGDX's headless files and natives with
 * a mocked GL, a 480x800 graphics, recorded input, sound and net, and preferences in a folder of
 * the test's. Taps go through the game's stage, the input processor the game installs.
 */
class GameHarness {

	/** The analytics and billing stand-in, recording what the game reports. */
	static class Services extends DesktopServices {
		final List<String> screens = new ArrayList<>();
		int purchases;

		public void setScreenName(String name) {
			super.setScreenName(name);
			screens.add(name);
		}

		public void startPurchase() {
			super.startPurchase();
			purchases++;
		}

		String last() {
			return screens.isEmpty() ? null : screens.get(screens.size() - 1);
		}
	}

	final File prefsDir;
	final GameLang lang = DesktopLauncher.EnglishLang();
	final Services services = new Services();
	final DesktopAds ads = new DesktopAds(lang);
	final MiddleWordLte game = new MiddleWordLte(services, ads, lang);
	final Application app = mock(Application.class);
	final Net net = mock(Net.class);
	final Sound sound = mock(Sound.class);
	final Input input = mock(Input.class);
	private InputProcessor processor;
	boolean touched;
	int touchX, touchY;

	GameHarness(File prefsDir) {
		this.prefsDir = prefsDir;
		HeadlessNativesLoader.load();
		Gdx.files = new HeadlessFiles();
		Gdx.app = app;
		when(app.getPreferences(anyString())).thenAnswer(
				i -> new HeadlessPreferences(new FileHandle(new File(prefsDir, i.getArgument(0)))));
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(480);
		when(graphics.getHeight()).thenReturn(800);
		when(graphics.getBackBufferWidth()).thenReturn(480);
		when(graphics.getBackBufferHeight()).thenReturn(800);
		when(graphics.getDeltaTime()).thenReturn(0.05f);
		Gdx.graphics = graphics;
		doAnswer(i -> processor = i.getArgument(0)).when(input).setInputProcessor(any());
		when(input.getInputProcessor()).thenAnswer(i -> processor);
		when(input.isTouched()).thenAnswer(i -> touched);
		when(input.getX()).thenAnswer(i -> touchX);
		when(input.getY()).thenAnswer(i -> touchY);
		Gdx.input = input;
		Audio audio = mock(Audio.class);
		when(audio.newSound(any())).thenReturn(sound);
		Gdx.audio = audio;
		Gdx.net = net;
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		// Shaders report compiled and programs linked; everything else answers zero.
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, i.<Integer>getArgument(1) == GL20.GL_COMPILE_STATUS ? 1 : 0))
				.when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, i.<Integer>getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0))
				.when(gl).glGetProgramiv(anyInt(), anyInt(), any());
		Gdx.gl = gl;
		Gdx.gl20 = gl;
	}

	/** Starts the game and runs it until the main menu is up. */
	GameHarness start() {
		game.create();
		game.resize(480, 800);
		frames(3);
		return this;
	}

	MasterClass main() {
		return game.MainLoop;
	}

	void frames(int n) {
		for (int f = 0; f < n; f++) frame();
	}

	void frame() {
		game.render();
		try {
			Thread.sleep(5);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs frames until the condition holds, failing after a few seconds of game time. */
	void until(BooleanSupplier done) {
		for (int f = 0; f < 400; f++) {
			if (done.getAsBoolean()) return;
			frame();
		}
		throw new AssertionError("condition not reached");
	}

	void untilScreen(String name) {
		int seen = services.screens.size();
		until(() -> services.screens.subList(seen, services.screens.size()).contains(name));
		frames(20);
	}

	/** Presses at a stage point for one frame, then releases it for one. */
	void tap(float x, float y) {
		Stage stage = (Stage) processor;
		Vector2 s = stage.stageToScreenCoordinates(new Vector2(x, y));
		touchX = (int) s.x;
		touchY = (int) s.y;
		touched = true;
		processor.touchDown(touchX, touchY, 0, 0);
		frame();
		touched = false;
		processor.touchUp(touchX, touchY, 0, 0);
		frame();
	}

	void tap(Actor actor) {
		Vector2 c = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		tap(c.x, c.y);
	}

	void key(int keycode) {
		processor.keyDown(keycode);
		processor.keyUp(keycode);
		frames(2);
	}

	/** Reads a private field of the game's own classes, for the positions their layout computed. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** Menu row io, the actor a tap on that puzzle row lands on. */
	Actor menuRow(int io) {
		PuzzleGameSet[] rows = field(main().GameMenu, "puzzledata");
		return rows[io].toucharea;
	}

	/** The game's preferences as stored on disk. */
	HeadlessPreferences prefs() {
		return new HeadlessPreferences(new FileHandle(new File(prefsDir, "middlewordlte")));
	}

	/** Taps open menu row io and runs until the puzzle is up. */
	void play(int io) {
		tap(menuRow(io));
		untilScreen("Game");
	}

	/** Taps the keyboard keys that spell the word. */
	void type(String word) {
		for (char c : word.toCharArray()) tap(main().PuzzleGame.board.keys[c - 'A'].touchlayer);
	}
}
