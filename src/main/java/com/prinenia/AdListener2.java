package com.prinenia;

public interface AdListener2 {
}
