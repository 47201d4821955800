package ru.torsavo.wallet.model;

// Обертка Ответа TorsaVo, пример data : {[]}
public class OmResponse<T> {
    /**
     * Payload under the "data" key; null when the response has no data field.
     */
    public T data;
}
