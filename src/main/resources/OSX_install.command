#!/bin/sh
# Makes the lock folder that the gnu.io serial library uses on macOS and lets the user write to it.
sudo mkdir -p /var/lock
sudo chmod 1777 /var/lock
