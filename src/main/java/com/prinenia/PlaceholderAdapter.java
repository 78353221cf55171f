package com.prinenia;

public class PlaceholderAdapter extends Event {
}
