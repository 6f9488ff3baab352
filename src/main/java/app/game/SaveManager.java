/*
 * Keeps game progress in a private file named raidenConfig as one fixed-order binary record.
 * saveConfig writes the record and loadConfig reads it field by field into static fields of
 * GameScreen, Overlay, MainActivity, MenuScreen, Unlocks, GameView, BossStage and Achievements.
 * load first tries a file named zmplane, whose record lacks the leading version int and the
 * GameView2.soundOn flag; otherwise it reads raidenConfig. Both readers fall back to the same
 * defaults on any exception and write them out. Nothing marks field boundaries, so the write order
 * and both read orders must stay in step.
 */
package app.game;

import android.content.Context;

import com.obvitix.criticalraiden.MainActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

public class SaveManager {

	/**
	 * Leading int of the record: 0 after importing zmplane, 1 after defaults.
	 */
	private static int version = 1;

	/**
	 * Shared by load and loadConfig; loadConfig reassigns it to the raidenConfig stream.
	 */
	private static InputStream input;
	private static ByteArrayOutputStream buffer;

	public static int level = 1;
	public static int bestLevel = 1;
	
	/**
	 * Takes the larger of shieldCharges and difficulty. The previous bestLevel does not enter into
	 * it.
	 */
	public static void updateBestLevel() {
		if (GameScreen.shieldCharges > GameScreen.difficulty)
			bestLevel = GameScreen.shieldCharges;
		else
			bestLevel = GameScreen.difficulty;

	}

	public static boolean musicOn = true;
	public static boolean soundOn = true;
	/**
	 * Each entry is stored as a single byte.
	 */
	public static int[] upgrades = new int[4];

	public static void load() {

		try {
			// a legacy save is imported once and then removed
			input = MainActivity.instance.openFileInput("zmplane");
		} catch (FileNotFoundException e) {
			input = null;
		}

		// The catch sets input to null when zmplane is absent, which sends control to loadConfig.
		if (input == null)
			loadConfig();
		else
			loadFromStream(input);

		// Runs after either branch and its outcome is ignored. After a successful import nothing
		// writes raidenConfig here, so the imported values live only in memory until a later
		// saveConfig.
		try {
			MainActivity.instance.deleteFile("zmplane");
		} catch (Exception e) {
			
		}
	}

	public static void loadConfig() {
		try {
			input = MainActivity.instance.openFileInput("raidenConfig");
			// available() is taken as the whole file and read in one call. A record shorter than
			// the layout makes a later read throw EOFException and lands in the catch.
			int count = input.available();
			byte[] buffer = new byte[count];
			input.read(buffer);
			input.close();
			ByteArrayInputStream byteInput = new ByteArrayInputStream(buffer);
			DataInputStream dataInput = new DataInputStream(byteInput);

			// Layout in bytes: version 4, lastDay 4, six single bytes, six booleans, level 1, five
			// ints and five booleans, for 46 bytes. One byte per element of
			// GameView.upgradeLevels, BossStage.levelStars and Achievements.unlocked follows.
			version = dataInput.readInt();
			Overlay.lastDay = dataInput.readInt();
			Overlay.streak = dataInput.readByte();
			bestLevel = dataInput.readByte();
			upgrades[0] = dataInput.readByte();
			upgrades[1] = dataInput.readByte();
			upgrades[2] = dataInput.readByte();
			upgrades[3] = dataInput.readByte();
			musicOn = dataInput.readBoolean();
			soundOn = dataInput.readBoolean();

			GameView2.soundOn = dataInput.readBoolean();
			GameScreen.firstRun = dataInput.readBoolean();

			MainActivity.tutorialOn = dataInput.readBoolean();
			MainActivity.lastStageTipShown = dataInput.readBoolean();

			level = dataInput.readByte();

			GameScreen.displayScoreA = dataInput.readInt();
			GameScreen.totalScore = dataInput.readInt();

			GameScreen.bonusScore = dataInput.readInt();
			GameScreen.killCount = dataInput.readInt();

			GameScreen.bombCharges = dataInput.readInt();
			MenuScreen.unlockedFlags[0] = dataInput.readBoolean();
			MenuScreen.unlockedFlags[1] = dataInput.readBoolean();

			Unlocks.unlocked[0] = dataInput.readBoolean();
			Unlocks.unlocked[1] = dataInput.readBoolean();
			Unlocks.unlocked[2] = dataInput.readBoolean();

			// Lengths come from the arrays as declared now, so changing one shifts every field
			// after it and an older file no longer lines up.
			for (int i = 0; i < GameView.upgradeLevels.length; i++)
				GameView.upgradeLevels[i] = dataInput.readByte();

			for (int i = 0; i < BossStage.levelStars.length; i++)
				BossStage.levelStars[i] = dataInput.readByte();

			for (int i = 0; i < Achievements.unlocked.length; i++)
				Achievements.unlocked[i] = dataInput.readBoolean();

			dataInput.close();
			byteInput.close();
		} catch (Exception ex) {
			// missing or unreadable save: reset to defaults and write a fresh one
			version = 1;
			// Every field is reset, including those read before the failure, so no mix of stored
			// and default values survives.
			Overlay.lastDay = 1;
			Overlay.streak = 0;
			bestLevel = 1;
			upgrades[0] = 0;
			upgrades[1] = 0;
			upgrades[2] = 0;
			upgrades[3] = 0;
			musicOn = true;
			soundOn = false;
			GameView2.soundOn = true;

			GameScreen.firstRun = true;

			MainActivity.tutorialOn = true;
			MainActivity.lastStageTipShown = false;

			level = 1;

			GameScreen.displayScoreA = 0;
			GameScreen.totalScore = 0;
			GameScreen.bonusScore = 0;
			GameScreen.killCount = 0;

			GameScreen.bombCharges = 3;
			MenuScreen.unlockedFlags[0] = false;
			MenuScreen.unlockedFlags[1] = false;
			Unlocks.unlocked[0] = false;
			Unlocks.unlocked[1] = false;
			Unlocks.unlocked[2] = false;

			for (int i = 0; i < GameView.upgradeLevels.length; i++)
				GameView.upgradeLevels[i] = 0;
			for (int i = 0; i < BossStage.levelStars.length; i++)
				BossStage.levelStars[i] = 0;
			for (int i = 0; i < Achievements.unlocked.length; i++) 
				Achievements.unlocked[i] = false;
			
			// The defaults are written at once, so the next load reads them instead of failing
			// again.
			saveConfig();
		}
	}

	public static void loadFromStream(InputStream input) {
		try {
			int count = input.available();
			byte[] buffer = new byte[count];
			input.read(buffer);
			input.close();
			ByteArrayInputStream byteInput = new ByteArrayInputStream(buffer);
			DataInputStream dataInput = new DataInputStream(byteInput);

			// The next saveConfig writes this 0 as the leading int.
			version = 0;
			// Same order as loadConfig minus the first int and GameView2.soundOn: 41 bytes of
			// fixed fields, then the three arrays.
			Overlay.lastDay = dataInput.readInt();
			Overlay.streak = dataInput.readByte();
			bestLevel = dataInput.readByte();
			upgrades[0] = dataInput.readByte();
			upgrades[1] = dataInput.readByte();
			upgrades[2] = dataInput.readByte();
			upgrades[3] = dataInput.readByte();
			musicOn = dataInput.readBoolean();
			soundOn = dataInput.readBoolean();

			// zmplane has no byte for this flag, so it is set to true and the next read is
			// firstRun.
			GameView2.soundOn = true;
			GameScreen.firstRun = dataInput.readBoolean();

			MainActivity.tutorialOn = dataInput.readBoolean();
			MainActivity.lastStageTipShown = dataInput.readBoolean();

			level = dataInput.readByte();

			GameScreen.displayScoreA = dataInput.readInt();
			GameScreen.totalScore = dataInput.readInt();

			GameScreen.bonusScore = dataInput.readInt();
			GameScreen.killCount = dataInput.readInt();

			GameScreen.bombCharges = dataInput.readInt();
			MenuScreen.unlockedFlags[0] = dataInput.readBoolean();
			MenuScreen.unlockedFlags[1] = dataInput.readBoolean();
			Unlocks.unlocked[0] = dataInput.readBoolean();
			Unlocks.unlocked[1] = dataInput.readBoolean();
			Unlocks.unlocked[2] = dataInput.readBoolean();

			for (int i = 0; i < GameView.upgradeLevels.length; i++)
				GameView.upgradeLevels[i] = dataInput.readByte();

			for (int i = 0; i < BossStage.levelStars.length; i++)
				BossStage.levelStars[i] = dataInput.readByte();

			for (int i = 0; i < Achievements.unlocked.length; i++)
				Achievements.unlocked[i] = dataInput.readBoolean();

			dataInput.close();
			byteInput.close();
		} catch (Exception ex) {
			version = 1;
			Overlay.lastDay = 1;
			Overlay.streak = 0;
			bestLevel = 1;
			upgrades[0] = 0;
			upgrades[1] = 0;
			upgrades[2] = 0;
			upgrades[3] = 0;
			musicOn = true;
			soundOn = false;
			GameView2.soundOn = true;

			GameScreen.firstRun = true;

			MainActivity.tutorialOn = true;
			MainActivity.lastStageTipShown = false;

			level = 1;

			GameScreen.displayScoreA = 0;
			GameScreen.totalScore = 0;
			GameScreen.bonusScore = 0;
			GameScreen.killCount = 0;

			GameScreen.bombCharges = 3;
			MenuScreen.unlockedFlags[0] = false;
			MenuScreen.unlockedFlags[1] = false;
			Unlocks.unlocked[0] = false;
			Unlocks.unlocked[1] = false;
			Unlocks.unlocked[2] = false;

			for (int i = 0; i < GameView.upgradeLevels.length; i++)
				GameView.upgradeLevels[i] = 0;
			for (int i = 0; i < BossStage.levelStars.length; i++)
				BossStage.levelStars[i] = 0;
			for (int i = 0; i < Achievements.unlocked.length; i++)
				Achievements.unlocked[i] = false;

			saveConfig();
		}
	}

	public static void saveConfig() {
		try {

			// The whole record is built in memory before the file is opened, so an exception while
			// encoding leaves the existing file as it was.
			buffer = new ByteArrayOutputStream();

			DataOutputStream dataOutput = new DataOutputStream(buffer);

			dataOutput.writeInt(version);
			dataOutput.writeInt(Overlay.lastDay);

			// writeByte keeps only the low 8 bits, so a streak of 300 would be stored as 44, and
			// readByte sign-extends values above 127.
			dataOutput.writeByte(Overlay.streak);
			dataOutput.writeByte(bestLevel);
			dataOutput.writeByte(upgrades[0]);
			dataOutput.writeByte(upgrades[1]);
			dataOutput.writeByte(upgrades[2]);
			dataOutput.writeByte(upgrades[3]);

			dataOutput.writeBoolean(musicOn);
			dataOutput.writeBoolean(soundOn);

			dataOutput.writeBoolean(GameView2.soundOn);
			dataOutput.writeBoolean(GameScreen.firstRun);

			dataOutput.writeBoolean(MainActivity.tutorialOn);
			dataOutput.writeBoolean(MainActivity.lastStageTipShown);

			dataOutput.writeByte(level);

			dataOutput.writeInt((int) GameScreen.displayScoreA);
			dataOutput.writeInt((int) GameScreen.totalScore);

			dataOutput.writeInt((int) GameScreen.bonusScore);
			dataOutput.writeInt((int) GameScreen.killCount);

			dataOutput.writeInt(GameScreen.bombCharges);
			dataOutput.writeBoolean(MenuScreen.unlockedFlags[0]);
			dataOutput.writeBoolean(MenuScreen.unlockedFlags[1]);
			dataOutput.writeBoolean(Unlocks.unlocked[0]);
			dataOutput.writeBoolean(Unlocks.unlocked[1]);
			dataOutput.writeBoolean(Unlocks.unlocked[2]);

			for (int i = 0; i < GameView.upgradeLevels.length; i++)
				dataOutput.writeByte(GameView.upgradeLevels[i]);

			for (int i = 0; i < BossStage.levelStars.length; i++)
				dataOutput.writeByte(BossStage.levelStars[i]);

			for (int i = 0; i < Achievements.unlocked.length; i++)
				dataOutput.writeBoolean(Achievements.unlocked[i]);

			dataOutput.flush();
			// Flushed before toByteArray so every written byte is in the array; the streams are
			// closed only afterwards.
			byte[] bytes = buffer.toByteArray();
			dataOutput.close();
			buffer.close();

			// MODE_PRIVATE replaces any existing file instead of appending to it. A failure is
			// logged; callers get no sign of it.
			OutputStream output = MainActivity.instance.openFileOutput(
					"raidenConfig", Context.MODE_PRIVATE);
			output.write(bytes);
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
