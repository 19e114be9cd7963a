package com.welrelin;

public final class Manifest {
}
