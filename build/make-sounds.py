#!/usr/bin/env python3
"""Writes the placeholder sounds of src/main/res/raw: a short tone for each name, each its own pitch.
The sample data's first two lessons and the letters a, b, c have one; the rest have none, so the app
shows its own "next version" notice for them. Run from the project's top folder."""
import math, os, struct, wave

NAMES = ["hello", "goodbye", "good_evening", "see_you_later", "please", "thank_you",
         "you_are_welcome", "excuse_me", "a", "b", "c"]
RATE = 8000

os.makedirs("src/main/res/raw", exist_ok=True)
for i, name in enumerate(NAMES):
    pitch = 330 + 40 * i
    with wave.open(f"src/main/res/raw/{name}.wav", "wb") as out:
        out.setnchannels(1)
        out.setsampwidth(2)
        out.setframerate(RATE)
        out.writeframes(b"".join(struct.pack("<h", int(8000 * math.sin(2 * math.pi * pitch * t / RATE)))
                                 for t in range(RATE * 2 // 5)))
