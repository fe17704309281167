/*
 * Stand-in for the maker's view library (com.ahedy.app): the states of a list's loading footer.
 */
package com.ahedy.app.view;

public class LoadingFooter {
	public enum State {
		Loading, TheEnd
	}
}
