package com.prinenia;

/** What the download engine asks of the application that hosts it. */
public interface PresenterHost {
}
