package com.cyvobex.infootball;

import android.view.Menu;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: opens the app from its launcher in its host (see {@link AppDriver}), then runs the steps given in
 * -Dsteps, printing each screen it reaches to stdout and to target/screens.txt. From the repository root:
 * <pre>
 * mvn -q -pl 001_unnamed -am test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false \
 *     -Dsteps="tap:Next;tap:Harbor City;tap:Next;tap:Southland Liga;tap:Next;tap:Next;menu:Harbor City"
 * </pre>
 * Steps, separated by ';': {@code tap:TEXT} or {@code tap:@id_name} (a view, a list row, a pager page), {@code tap:@id_name#N}
 * (row N, from 1, of that list or strip, e.g. {@code tap:@leagues_gallery#2} for the second league's teams),
 * {@code menu:ENTRY} (the left menu), {@code back}, {@code options} (lists the options menu),
 * {@code option:TITLE} or {@code option:@home}, {@code dialog:BUTTON}, {@code pull} (pull a list to refresh it), {@code settle} (wait again),
 * {@code rotate} (turn the device).
 * Not a test: surefire's default patterns don't match it, so {@code mvn test} leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws IOException {
		try (PrintWriter out = new PrintWriter(new FileWriter("target/screens.txt"), true)) {
			AppDriver app = new AppDriver().launch();
			show(out, "start", app.screen(), app);
			for (String step : System.getProperty("steps", "").split(";")) {
				if (step.isBlank()) continue;
				if (step.trim().equals("options")) {
					Menu m = app.options();
					StringBuilder b = new StringBuilder();
					for (int i = 0; i < m.size(); i++) b.append(i > 0 ? " | " : "").append(m.getItem(i).getTitle());
					show(out, step, "options: " + b + "\n", app);
					continue;
				}
				try {
					app.step(step);
				} catch (AssertionError e) {
					show(out, step, "! " + e.getMessage() + "\n", app);
					throw e;
				}
				show(out, step, app.screen(), app);
			}
		}
	}

	private int shownErrors;

	private void show(PrintWriter out, String step, String screen, AppDriver app) {
		StringBuilder s = new StringBuilder("==== " + step + "\n" + screen);
		for (; shownErrors < app.errors.size(); shownErrors++) {
			java.io.StringWriter trace = new java.io.StringWriter();
			app.errors.get(shownErrors).printStackTrace(new PrintWriter(trace));
			s.append("! ").append(trace);
		}
		System.out.print(s);
		out.print(s);
	}
}
