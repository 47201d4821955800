package ru.torsavo.wallet.model;

// Событие на показ запроса получения системных разрешений
public class EventPermission {}
