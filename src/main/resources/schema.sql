-- GalvoVia MariaDB schema: player statistics and ranks.
CREATE TABLE IF NOT EXISTS galvovia_players (
  uuid VARCHAR(36) PRIMARY KEY,
  name VARCHAR(16) NOT NULL,
  games INT NOT NULL DEFAULT 0,
  deaths INT NOT NULL DEFAULT 0,
  wins INT NOT NULL DEFAULT 0,
  kills INT NOT NULL DEFAULT 0,
  coins INT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS galvovia_ranks (
  uuid VARCHAR(36) NULL,
  name VARCHAR(16) PRIMARY KEY,
  duration INT NOT NULL,
  date_init VARCHAR(10) NOT NULL,
  date_end VARCHAR(10) NOT NULL,
  rank_name VARCHAR(32) NOT NULL
);
