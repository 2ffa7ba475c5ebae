/*
 * Maps numeric category codes to parser instances, filled once when the class loads. Every lookup
 * for a code returns the same shared instance, and getParserByCategory returns null for a code not
 * registered here.
 */
package com.syvezo.gianongsan.parser.factory;

import com.syvezo.gianongsan.parser.CaPheParser;
import com.syvezo.gianongsan.parser.CaoSuParser;
import com.syvezo.gianongsan.parser.DieuNhanParser;
import com.syvezo.gianongsan.parser.DieuParser;
import com.syvezo.gianongsan.parser.HoTieuParser;
import com.syvezo.gianongsan.parser.IParser;
import com.syvezo.gianongsan.parser.LTTPParser;
import com.syvezo.gianongsan.parser.VangParser;

import java.util.HashMap;

public class ParserFactory {
    private static HashMap<Integer, IParser> parsers = new HashMap<>();

    static {
        parsers.put(101, new CaPheParser());
        parsers.put(102, new HoTieuParser());
        parsers.put(103, new CaoSuParser());
        parsers.put(104, new DieuParser());
        parsers.put(105, new DieuNhanParser());
        parsers.put(401, new VangParser());
        parsers.put(300, new LTTPParser());
    }

    public static IParser getParserByCategory(int category) {
        // A code with no entry, such as 999, gives null.
        return parsers.get(category);
    }
}
